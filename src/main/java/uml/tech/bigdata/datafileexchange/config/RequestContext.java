/*
 * Builds a new HeaderInfo from the current servlet request's headers on each call. Numeric headers
 * are converted with Hutool, and each missing header leaves its field null.
 */
package uml.tech.bigdata.datafileexchange.config;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.StrSplitter;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import uml.tech.bigdata.datafileexchange.pojo.param.HeaderInfo;

/**
 * 从当前请求头读取调用方信息；缺少的请求头为 null
 */
@Component
public class RequestContext {

    public HeaderInfo get() {
        HeaderInfo headerInfo = new HeaderInfo();
        // Null when no request is bound to the current thread, for example in a background task;
        // an empty HeaderInfo is returned then.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (attributes == null) {
            return headerInfo;
        }
        HttpServletRequest request = attributes.getRequest();
        // Convert.toLong yields null for a header that is absent or cannot be parsed.
        headerInfo.setUserId(Convert.toLong(request.getHeader("userId")));
        headerInfo.setOrgId(Convert.toLong(request.getHeader("orgId")));
        headerInfo.setRootOrgId(Convert.toLong(request.getHeader("rootOrgId")));
        headerInfo.setMachineType(Convert.toInt(request.getHeader("machineType")));
        headerInfo.setOpDevice(request.getHeader("opDevice"));
        String roleIds = request.getHeader("roleIds");
        // The comma-separated ids are split, trimmed and stripped of empty parts, so "1, 2,,3"
        // becomes [1, 2, 3]; with a blank header, roleIds stays null.
        if (StringUtils.hasText(roleIds)) {
            headerInfo.setRoleIds(Convert.toList(Long.class, StrSplitter.splitTrim(roleIds, ',', true)));
        }
        return headerInfo;
    }
}
