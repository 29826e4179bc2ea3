/*
 * Holds the balance response that ParseUtils.parseBalanceResult fills from server JSON, with code
 * starting at -1 until a parse sets it. Equality and hashing cover all five fields, so two results
 * are equal only when uid, balance, code, codeString and statusMsg all match.
 */
package com.yy.android.paysdk.entity;

/**
 * 余额(返回)
 */
public class BalanceResult {

    /** 状态码字符串 */
    public String codeString;
    /** 用户Id */
    public int uid;
    /** 余额金额 */
    public double balance;
    /** 状态码 */
    public int code = -1;
    /** 返回结果描述信息 */
    public String statusMsg;
    
    @Override
    public int hashCode() {
        // Starts from 12 and folds each field in with multiplier 31. balance enters through its
        // 64-bit IEEE pattern, folded to 32 bits by XOR-ing its high and low halves, and a null
        // string adds 0.
        final int prime = 31;
        int result = 12;
        result = prime * result + uid;
        long temp;
        temp = Double.doubleToLongBits(balance);
        result = prime * result + code;
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((codeString == null) ? 0 : codeString.hashCode());
        result = prime * result + ((statusMsg == null) ? 0 : statusMsg.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BalanceResult))
            return false;
        BalanceResult other = (BalanceResult) obj;
        if (uid != other.uid)
            return false;
        if (balance != other.balance)
            return false;
        if (code != other.code)
            return false;
        // The string checks are null-aware: two null codeString values, or two null statusMsg
        // values, count as equal.
        if (codeString == null) {
            if (other.codeString != null)
                return false;
        } else if (!codeString.equals(other.codeString))
            return false;
        if (statusMsg == null) {
            if (other.statusMsg != null)
                return false;
        } else if (!statusMsg.equals(other.statusMsg))
            return false;
        return true;
    }

    /**
     * The output lists uid, balance, code, codeString and statusMsg, with nulls printed as "null".
     */
    @Override
    public String toString() {
        return "BalanceResult [uid=" + uid + ", balance=" + balance + ", code=" + code + ", codeString=" + codeString + ", statusMsg="
                + statusMsg + "]";
    }
}
