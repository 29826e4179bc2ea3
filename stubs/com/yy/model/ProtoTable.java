// A stand-in for the YY protocol SDK's table ids and columns of its data cache (see com.yyproto.db.DCHelper).
package com.yy.model;

public class ProtoTable {
    public enum TABLE_ID {
        E_TBL_LOGINUINFO
    }

    public enum LOGINUINFO {
        dwUid
    }
}
