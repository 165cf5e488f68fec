/*
 * Returns CAN data for an ExportCanReq, each record a string-to-string HashMap.
 */
package uml.tech.bigdata.datafileexchange.service;

import java.util.HashMap;
import java.util.List;

import uml.tech.bigdata.datafileexchange.pojo.request.ExportCanReq;

public interface CanDataService {

    List<HashMap<String, String>> listCanData(ExportCanReq req);
}
