/*
 * The user's servers and roles, as index-paired lists:
 * {code, data:{server_list:[{serversid}], server_names:[{servername}], rolename_list:[{rolesname}], roleid_list:[{roleid}]}}.
 */
package com.common.lib.entity;

import java.util.List;

/**
 * The four lists are parallel: entry i of server_list, server_names, rolename_list and roleid_list
 * all describe the same server and role. Index 2 of each gives the third server's id, its name,
 * the role name and the role id. Nothing checks that the lists are the same length, so a loop by
 * index must stop at the shortest.
 */
public class UserRolesBean {
    private int code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Any of the four lists is null when the reply omits it. Each getter returns the stored list
     * itself, not a copy, so changes to it change this bean.
     */
    public static class DataBean {
        private List<ServerListBean> server_list;
        private List<ServerNamesBean> server_names;
        private List<RolenameListBean> rolename_list;
        private List<RoleidListBean> roleid_list;

        public List<ServerListBean> getServer_list() {
            return server_list;
        }

        public List<ServerNamesBean> getServer_names() {
            return server_names;
        }

        public List<RolenameListBean> getRolename_list() {
            return rolename_list;
        }

        public List<RoleidListBean> getRoleid_list() {
            return roleid_list;
        }

        /**
         * Each entry wraps a single string in its own class, matching the one-key objects in the
         * reply.
         */
        public static class ServerListBean {
            private String serversid;

            /**
             * Read by index together with the entry at the same position in the other three lists.
             */
            public String getServersid() {
                return serversid;
            }

            /**
             * The setters on these one-field entries allow lists to be built by hand as well as by
             * a mapper.
             */
            public void setServersid(String serversid) {
                this.serversid = serversid;
            }
        }

        /**
         * The server name for the id at the same index in server_list.
         */
        public static class ServerNamesBean {
            private String servername;

            public String getServername() {
                return servername;
            }

            public void setServername(String servername) {
                this.servername = servername;
            }
        }

        /**
         * The role name for the server at the same index.
         */
        public static class RolenameListBean {
            private String rolesname;

            public String getRolesname() {
                return rolesname;
            }

            public void setRolesname(String rolesname) {
                this.rolesname = rolesname;
            }
        }

        /**
         * The role id that pairs with the role name at the same index.
         */
        public static class RoleidListBean {
            private String roleid;

            public String getRoleid() {
                return roleid;
            }

            public void setRoleid(String roleid) {
                this.roleid = roleid;
            }
        }
    }
}
