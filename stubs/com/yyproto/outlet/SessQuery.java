// A stand-in for the YY protocol SDK's session queries: the mic queue read from YYSdk.queryInfo's bytes.
package com.yyproto.outlet;

import com.yyproto.base.Marshallable;

import java.util.ArrayList;
import java.util.List;

public class SessQuery {
    public static class SessMicInfo extends Marshallable {
        public List<Integer> uids = new ArrayList<Integer>();
    }
}
