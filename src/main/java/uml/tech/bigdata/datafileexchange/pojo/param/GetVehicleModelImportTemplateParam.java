/*
 * Declares no fields, so this parameter object carries no input values.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

public class GetVehicleModelImportTemplateParam {
}
