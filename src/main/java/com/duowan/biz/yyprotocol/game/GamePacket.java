package com.duowan.biz.yyprotocol.game;

/**
 * Packets of the older game-live protocol, as the channel page reads them.
 */
public final class GamePacket {

    /**
     * An item (prop) packet shown on the channel page: who sent it, which prop and how many.
     */
    public static class ItemInfo {
        public String senderNick = "";
        public int itemType = 0;
        public int itemCount = 0;
    }
}
