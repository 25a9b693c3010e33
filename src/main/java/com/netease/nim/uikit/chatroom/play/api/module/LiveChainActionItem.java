/*
 * Holds one chain action as a tree of nested beans whose field names mirror the keys in the sample
 * JSON: a chain entry with node and chain ids, its action with a type, and that action's content
 * with a content type and onClick, onContinue and onExit strings. Each level exposes public fields
 * plus getter and setter pairs, so both forms read and write the same value.
 */
package com.netease.nim.uikit.chatroom.play.api.module;

import com.netease.nim.uikit.chatroom.module.BaseModel;

public class LiveChainActionItem extends BaseModel {


    /**
     * chainAction : {"nodeId":"4123","action":{"type":"contentItem","content":{"contentType":"image","onClick":"","onContinue":"","onExit":""}},"chainId":"4123"}
     */

    public ChainActionEntity chainAction;

    public ChainActionEntity getChainAction() {
        return chainAction;
    }

    public void setChainAction(ChainActionEntity chainAction) {
        this.chainAction = chainAction;
    }

    /**
     * A non-static inner class, so code that builds one needs an enclosing instance, as in
     * item.new ChainActionEntity(); the same holds for the two levels below it.
     */
    public class ChainActionEntity {
        /**
         * nodeId : 4123
         * action : {"type":"contentItem","content":{"contentType":"image","onClick":"","onContinue":"","onExit":""}}
         * chainId : 4123
         */

        public String nodeId;
        /**
         * Action and content may each be null until set, so reaching contentType from chainAction
         * takes three null checks.
         */
        public ActionEntity action;
        /**
         * Ids are strings, matching the sample where nodeId and chainId both arrive quoted as
         * "4123".
         */
        public String chainId;

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public ActionEntity getAction() {
            return action;
        }

        public void setAction(ActionEntity action) {
            this.action = action;
        }

        public String getChainId() {
            return chainId;
        }

        public void setChainId(String chainId) {
            this.chainId = chainId;
        }

        public class ActionEntity {
            /**
             * type : contentItem
             * content : {"contentType":"image","onClick":"","onContinue":"","onExit":""}
             */

            public String type;
            public ContentEntity content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public ContentEntity getContent() {
                return content;
            }

            public void setContent(ContentEntity content) {
                this.content = content;
            }

            /**
             * The leaf of the tree; any field left unset stays null, while the sample sends the
             * three on-prefixed strings as empty strings, so null and "" are distinct values a
             * caller may see.
             */
            public class ContentEntity {
                /**
                 * contentType : image
                 * onClick :
                 * onContinue :
                 * onExit :
                 */

                public String contentType;
                public String onClick;
                public String onContinue;
                public String onExit;

                public String getContentType() {
                    return contentType;
                }

                public void setContentType(String contentType) {
                    this.contentType = contentType;
                }

                public String getOnClick() {
                    return onClick;
                }

                public void setOnClick(String onClick) {
                    this.onClick = onClick;
                }

                public String getOnContinue() {
                    return onContinue;
                }

                public void setOnContinue(String onContinue) {
                    this.onContinue = onContinue;
                }

                public String getOnExit() {
                    return onExit;
                }

                public void setOnExit(String onExit) {
                    this.onExit = onExit;
                }
            }
        }
    }
}
