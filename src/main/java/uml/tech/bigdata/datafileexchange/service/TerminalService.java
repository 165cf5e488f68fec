package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.result.CheckImeiResult;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckSimResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;

/**
 * Finds terminals by terminal number or chip id. The SIM and IMEI checks return a terminal id and
 * whether a vehicle is bound.
 */
public interface TerminalService {

    /**
     * 根据终端号查找终端
     *
     * @param terminalNo
     * @return
     */
    TerminalDto getByTerminalNo(String terminalNo);

    /**
     * 根据芯片id查找终端
     *
     * @param chipId
     * @return
     */
    TerminalDto getByChipId(String chipId);

    /**
     * 检查SIM卡是否被绑定
     *
     * @param sim
     * @return
     */
    CheckSimResult checkSim(String sim);

    /**
     * 检查IMEI是否被绑定
     *
     * @param imei
     * @return
     */
    CheckImeiResult checkImei(String imei);
}
