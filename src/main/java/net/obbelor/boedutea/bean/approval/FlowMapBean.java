/*
 * Serializable, mutable tree describing one flow. A reply with status and message wraps a DataBean
 * that carries baseId, requestId, an addSign flag and an ordered list of NodesBean steps. Each
 * node holds uuid, name, nodeType, nodeColor, opinion, a copyUser flag and a list of HandlerBean
 * entries with id and name. Every level is a static nested class with plain getters and setters,
 * so any level can be built or replaced on its own.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;

public class FlowMapBean implements Serializable {
    private int status;
    private String message;
    /**
     * data starts null, so getData().getNodes() throws NullPointerException until setData has
     * stored a DataBean.
     */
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
        private String baseId;
        private String requestId;
        /**
         * addSign is a primitive boolean, so it reads false, not null, when it is never set.
         */
        private boolean addSign;
        /**
         * The list keeps the order it was given in; nothing here sorts or checks the nodes.
         */
        private List<NodesBean> nodes;

        public String getBaseId() {
            return baseId;
        }

        public void setBaseId(String baseId) {
            this.baseId = baseId;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public boolean isAddSign() {
            return addSign;
        }

        public void setAddSign(boolean addSign) {
            this.addSign = addSign;
        }

        public List<NodesBean> getNodes() {
            return nodes;
        }

        public void setNodes(List<NodesBean> nodes) {
            this.nodes = nodes;
        }

        public static class NodesBean implements Serializable {
            private String uuid;
            private String name;
            private String nodeType;
            private String nodeColor;
            private String opinion;
            /**
             * copyUser defaults to false like addSign. The node's other fields are strings, and no
             * fixed set of values is enforced here.
             */
            private boolean copyUser;
            /**
             * handler may hold several entries or be null or empty, because the setter accepts any
             * list.
             */
            private List<HandlerBean> handler;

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

            public String getNodeType() {
                return nodeType;
            }

            public void setNodeType(String nodeType) {
                this.nodeType = nodeType;
            }

            public String getNodeColor() {
                return nodeColor;
            }

            public void setNodeColor(String nodeColor) {
                this.nodeColor = nodeColor;
            }

            public String getOpinion() {
                return opinion;
            }

            public void setOpinion(String opinion) {
                this.opinion = opinion;
            }

            public boolean isCopyUser() {
                return copyUser;
            }

            public void setCopyUser(boolean copyUser) {
                this.copyUser = copyUser;
            }

            public List<HandlerBean> getHandler() {
                return handler;
            }

            public void setHandler(List<HandlerBean> handler) {
                this.handler = handler;
            }

            /**
             * HandlerBean also implements Serializable. Without it, serializing a FlowMapBean that
             * holds handlers would throw NotSerializableException.
             */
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
