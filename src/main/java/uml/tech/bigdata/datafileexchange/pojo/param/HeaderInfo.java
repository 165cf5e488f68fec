/*
 * Holds caller identity values as plain mutable fields: user id, machine type, organization and
 * root organization ids, operating device, and role ids. No field is validated or defaulted, so
 * any of them may be null.
 */
package uml.tech.bigdata.datafileexchange.pojo.param;

import java.util.List;

public class HeaderInfo {

    private Long userId;

    private Integer machineType;

    private Long orgId;

    private Long rootOrgId;

    private String opDevice;

    /**
     * The getter returns this same list reference, so a caller changing the returned list changes
     * what this object holds.
     */
    private List<Long> roleIds;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getMachineType() {
        return machineType;
    }

    public void setMachineType(Integer machineType) {
        this.machineType = machineType;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOpDevice() {
        return opDevice;
    }

    public void setOpDevice(String opDevice) {
        this.opDevice = opDevice;
    }

    public List<Long> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<Long> roleIds) {
        this.roleIds = roleIds;
    }

    public Long getRootOrgId() {
        return rootOrgId;
    }

    public void setRootOrgId(Long rootOrgId) {
        this.rootOrgId = rootOrgId;
    }

    /**
     * Prints every field except opDevice, so text built from this method never shows the operating
     * device.
     */
    @Override
    public String toString() {
        return "HeaderInfo{" +
                "userId=" + userId +
                ", machineType=" + machineType +
                ", orgId=" + orgId +
                ", rootOrgId=" + rootOrgId +
                ", roleIds=" + roleIds +
                '}';
    }
}
