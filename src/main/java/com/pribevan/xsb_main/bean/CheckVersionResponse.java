/*
 * Holds a version-check reply: the shared BaseResponse fields plus the latest published build,
 * with its version code, package link, publish time, forced-upgrade flag and remark.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

public class CheckVersionResponse extends BaseResponse {
    /**
     * One published build; toString prints every field for logging.
     */
    public static class VersionBean {

        public long id;
        public int device_type;
        public String version;
        public int version_code;
        public String pkg_url;
        public long publish_time;
        public boolean force_upgraded;
        public String remark;

        @Override
        public String toString() {
            return "VersionBean{" +
                    "id=" + id +
                    ", device_type=" + device_type +
                    ", version='" + version + '\'' +
                    ", version_code=" + version_code +
                    ", pkg_url='" + pkg_url + '\'' +
                    ", publish_time=" + publish_time +
                    ", force_upgraded=" + force_upgraded +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }

    /**
     * The newest build the reply reports.
     */
    public VersionBean latest;

}
