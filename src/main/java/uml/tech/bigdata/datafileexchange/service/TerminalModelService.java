package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.request.TerminalModel;

/**
 * Looks up a terminal model either by numeric id or by model string.
 */
public interface TerminalModelService {
    /**
     * 根据ID查找终端型号
     *
     * @param id
     * @return
     */
    TerminalModel getById(Long id);

    /**
     * 根据型号查找终端型号
     *
     * @param terminalModel
     * @return
     */
    TerminalModel getByModel(String terminalModel);
}
