package com.duowan.biz.yyprotocol.game;

/**
 * The game protocol's packets as the channel page imports them: the same records as the sdk's
 * GamePacket (its nested classes are reached through this name).
 */
public final class GamePacket extends com.duowan.sdk.yyprotocol.game.GamePacket {
}
