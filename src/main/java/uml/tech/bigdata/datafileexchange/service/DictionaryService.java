/*
 * Supplies two dictionaries, energy types and emission types, each as a list of DictionaryResult
 * entries.
 */
package uml.tech.bigdata.datafileexchange.service;

import java.util.List;

import uml.tech.bigdata.datafileexchange.pojo.result.DictionaryResult;

public interface DictionaryService {

    /**
     * 枚举值：能源类型
     * @return
     */
    List<DictionaryResult> listEnergyType();

    /**
     * 枚举值：排放标准
     * @return
     */
    List<DictionaryResult> listEmissionType();
}
