/*
 * Empty class with no fields or methods, so it carries nothing beyond its type.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class VehicleTemplateHead {
}
