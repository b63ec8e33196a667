/*
 * Holds a String code, a String msg and a list of nodes, each carrying uuid, name, path and
 * nodetpye strings, through plain getters and setters with no checks.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * Reply of api/bfmsInfo/queryFileForMobile and queryFileForFuuid: one level of the school's document tree; nodetpye "file" marks a file, anything else a folder.
 */
public class FileForMobileBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String uuid;
        private String name;
        /**
         * path is stored as given; nothing here joins it with name or checks its form.
         */
        private String path;
        /**
         * nodetpye is a free String with no enum behind it, so any comparison needs equals rather
         * than ==, and any value is accepted here.
         */
        private String nodetpye;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getNodetpye() {
            return nodetpye;
        }

        public void setNodetpye(String nodetpye) {
            this.nodetpye = nodetpye;
        }
    }
}
