/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.model;

/** The order that the game hands to pay; fields are public so what reached the SDK can be read. */
public class GameUOrder {
    public String cpOrderId, productId, productName, serverName, roleId, roleName, roleType;
    public String roleBronLevel, partyName, roleLevelMTime, orderTime, sign, childGameId, ext;
    public float realPayMoney;
    public int radio, gameCoin, serverId, roleLevel;

    public void setCpOrderId(String v) { cpOrderId = v; }
    public void setProductId(String v) { productId = v; }
    public void setProductName(String v) { productName = v; }
    public void setRealPayMoney(float v) { realPayMoney = v; }
    public void setRadio(int v) { radio = v; }
    public void setGameCoin(int v) { gameCoin = v; }
    public void setServerId(int v) { serverId = v; }
    public void setServerName(String v) { serverName = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setRoleLevel(int v) { roleLevel = v; }
    public void setRoleType(String v) { roleType = v; }
    public void setRoleBronLevel(String v) { roleBronLevel = v; }
    public void setPartyName(String v) { partyName = v; }
    public void setRoleLevelMTime(String v) { roleLevelMTime = v; }
    public void setOrderTime(String v) { orderTime = v; }
    public void setSign(String v) { sign = v; }
    public void setChildGameId(String v) { childGameId = v; }
    public void setExt(String v) { ext = v; }

    @Override
    public String toString() {
        return "GameUOrder{" + cpOrderId + ", " + productId + ", " + productName + ", money=" + realPayMoney
                + ", coin=" + gameCoin + ", server=" + serverId + "/" + serverName + ", role=" + roleId + "/"
                + roleName + "/" + roleLevel + ", time=" + orderTime + ", childGameId=" + childGameId + "}";
    }
}
