/*
 * Reads vehicle models: one VehicleModel by id, or the category tree as a list of CategoryTree
 * nodes.
 */
package uml.tech.bigdata.datafileexchange.service;

import java.util.List;

import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.CategoryTree;

public interface VehicleModelService {

    /**
     * 根据ID查找车辆型号
     *
     * @param id
     * @return
     */
    VehicleModel getById(Long id);

    /**
     * 查询品类树
     *
     * @return
     */
    List<CategoryTree> listCategoryTree();
}
