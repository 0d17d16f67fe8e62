/*
 * Stand-in for the game SDK (sign-in, billing, ads and share are not part of this project).
 */
package com.game.usdk.model;

/** The role data that the game reports; fields are public so what reached the SDK can be read. */
public class GameUGameData {
    public String zoneId, zoneName, roleId, roleName, roleCTime, roleLevelMTime, roleType;
    public String partyName, roleBronLevel, vipLevel, totleCoin, consumeCoin;
    public int dataType, roleLevel, balance;
    public long power;

    public void setZoneId(String v) { zoneId = v; }
    public void setZoneName(String v) { zoneName = v; }
    public void setDataType(int v) { dataType = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setRoleLevel(int v) { roleLevel = v; }
    public void setRoleCTime(String v) { roleCTime = v; }
    public void setRoleLevelMTime(String v) { roleLevelMTime = v; }
    public void setRoleType(String v) { roleType = v; }
    public void setPartyName(String v) { partyName = v; }
    public void setRoleBronLevel(String v) { roleBronLevel = v; }
    public void setVipLevel(String v) { vipLevel = v; }
    public void setBalance(int v) { balance = v; }
    public void setTotleCoin(String v) { totleCoin = v; }
    public void setConsumeCoin(String v) { consumeCoin = v; }
    public void setPower(long v) { power = v; }

    @Override
    public String toString() {
        return "GameUGameData{type=" + dataType + ", zone=" + zoneId + "/" + zoneName + ", role=" + roleId + "/"
                + roleName + "/" + roleLevel + ", vip=" + vipLevel + ", balance=" + balance + "}";
    }
}
