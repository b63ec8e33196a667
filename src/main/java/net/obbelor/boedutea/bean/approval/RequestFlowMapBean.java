/*
 * Holds a response with an integer status, a message and a data part listing named nodes, each
 * node carrying a list of handlers with an id and a name. The nesting runs from the outer object
 * to DataBean, then NodesBean, then HandlerBean. Each level implements Serializable, so Java
 * serialization can write the whole tree.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;

public class RequestFlowMapBean implements Serializable {
    /**
     * This is an int, so an object whose status was never set reads 0 rather than null.
     */
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stays null until setNodes is called, so callers walking the tree must check it, and each
         * node's handler list, before iterating.
         */
        private List<NodesBean> nodes;

        public List<NodesBean> getNodes() {
            return nodes;
        }

        public void setNodes(List<NodesBean> nodes) {
            this.nodes = nodes;
        }

        public static class NodesBean implements Serializable {
            private String name;
            private List<HandlerBean> handler;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<HandlerBean> getHandler() {
                return handler;
            }

            public void setHandler(List<HandlerBean> handler) {
                this.handler = handler;
            }

            public static class HandlerBean implements Serializable {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
