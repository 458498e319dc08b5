// Stand-in for Rong IM's conversation model (io.rong.imlib.model.Conversation).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * The library also has CHATROOM and other types.
         */
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
