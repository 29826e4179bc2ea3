/*
 * Reports two kinds of native-library statistics over the login signal tunnel once the client has
 * logged in. StatWrapper records lifecycle flags (library load started, load finished, prepare
 * done) through its setters and callbacks, builds a PLoadLibarayStatics or PNativeFuncCrashStatics
 * record, and serializes it via Marshallable.marshall. A record is sent only while mLoginAp is
 * true, and only until one send returns 0. A record that could not be sent stays pending and is
 * retried by onApLogin(true) or, for the load record, by another onLoadLibraryResult.
 */
package com.norletix.video;

import com.yyproto.base.Marshallable;
import com.yyproto.login.LoginData;
import com.yyproto.outlet.LoginRequest;

public class CrashStatics {

    public static final int CATALOG_SVID = 13;
    public static final int SESSION_SVID = 2;
	/**
     * 加载动态库崩溃统计
     */
    public static final int PLoadLibarayStaticsUri = 3485197;

    /**
     * native函数崩溃统计
     */
    public static final int PNativeFuncCrashStaticsUri = 3485453;
    
    /**
     * The push order in marshall fixes the wire layout: uid, apilevel, result, then model bytes;
     * reordering changes what the receiver reads.
     */
    public static class PLoadLibarayStatics extends Marshallable {

        /**
         * Local bookkeeping only; marshall does not push it.
         */
        public boolean hasSend = false;
        public int uid = 0;
        public int apilevel = 0;
        public int result = 0;
        public byte[] model = null;
        
        @Override
        public byte[] marshall() {
            pushInt(uid);
            pushInt(apilevel);
            pushInt(result);
            pushBytes(model);
            return super.marshall();
        }

    }
    
    public static class PNativeFuncCrashStatics extends Marshallable{
        public boolean hasSend = false;
        public int uid = 0;
        /**
         * Defaults to 3001, but handleNetCrash overwrites it with the code from getNetCrashCode.
         */
        public int result = StatResult.NativeFuncCrash_NotLoadLib;
        public byte[] model = null;
        public byte[] reason = null;
    

        @Override
        public byte[] marshall() {
            pushInt(uid);
            pushInt(result);
            pushBytes(model);
            pushBytes(reason);
            return super.marshall();
        }
    }
    
    public static class StatResult {
        // 加载成功
        public static final int Load_Successed = 0;
        public static final int ffmpegneonModuleId = 1000;
        public static final int MediaTransModuleId = 2000;
        public static final int AudioEngineModuleId = 3000;
        public static final int MediaSdkModuleId = 4000;
        
        /**
         * The literals 01..06 are octal in Java but equal their decimal values below 8, so these
         * codes are 3001 to 3006.
         */
        public static final int NativeFuncCrash_NotLoadLib = AudioEngineModuleId + 01;
        public static final int NativeFuncCrash_NotFinishLoad = AudioEngineModuleId + 02;
        public static final int NativeFuncCrash_LoadLibFailed = AudioEngineModuleId + 03;
        public static final int NativeFuncCrash_NotExtPrepare = AudioEngineModuleId + 04;
        public static final int NativeFuncCrash_UnPrepare = AudioEngineModuleId + 05;
        public static final int NativeFuncCrash_Prepared = AudioEngineModuleId + 06;
        
        public static final int SecurityException = 1;
        public static final int UnsatisfiedLinkError = 2;
        public static final int NullPointerException = 3;
        public static final int UnknownError = 4;
    }
    
    public static class StatWrapper {
        private boolean mHasLoadLib = false;//动态链接库，是否开始加载
        private boolean mHasFinishLoadLib = false;//动态链接库，是否加载完成
        private boolean mLoginAp = false;
        private boolean mHasDoPrepare = false;
        private boolean mCaputerJoin = false;
        private PLoadLibarayStatics mLoadLibStatics = null;
        private PNativeFuncCrashStatics mNativeFuncCrashStatics = null;
       
        private MediaVideoImp mVideoImpl = null;
        public StatWrapper(MediaVideoImp impl) {
            mVideoImpl = impl;
        }
        
        /**
         * Returns early when no result exists yet, the client is not logged in, or the record was
         * already sent, so repeated calls yield at most one successful report.
         */
        private void sendLoadLibraryResultToAp() {
            if (mLoadLibStatics == null || !mLoginAp || mLoadLibStatics.hasSend) {
                return;
            }
            // uid, API level and device model are filled in at send time, not when the result is
            // recorded.
            mLoadLibStatics.uid = LoginData.getInstance().getUid();
            mLoadLibStatics.apilevel = android.os.Build.VERSION.SDK_INT;
            mLoadLibStatics.model =  android.os.Build.MODEL.getBytes();
            
            int res = sendStatMsgToAp(PLoadLibarayStaticsUri,mLoadLibStatics.marshall());
            // Only a return of 0 marks the record sent; any other value leaves it pending for the
            // next trigger.
            mLoadLibStatics.hasSend = (0 == res);
        }
        
        private void sendNativeFuncCrashToAp() {
            if (mNativeFuncCrashStatics == null || !mLoginAp || mNativeFuncCrashStatics.hasSend) {
                return;
            }
            mNativeFuncCrashStatics.uid = LoginData.getInstance().getUid();
            mNativeFuncCrashStatics.model =  android.os.Build.MODEL.getBytes();
            
            int res = sendStatMsgToAp(PNativeFuncCrashStaticsUri,mNativeFuncCrashStatics.marshall());
            mNativeFuncCrashStatics.hasSend = (0 == res);
        }
        
        /**
         * Wraps the bytes with the tag "stats" and returns sendRequest's result, which callers
         * treat as success only when it is 0.
         */
        private int sendStatMsgToAp(int uri,byte[] marshall_data) {
            LoginRequest.TransmitDataViaSignalTunel pro = new LoginRequest.TransmitDataViaSignalTunel("stats", true, uri, marshall_data);
            return mVideoImpl.getProtoMgrImpl().getLogin().sendRequest(pro);
        }
        
        /**
         * Checks the flags in lifecycle order and returns the first stage not reached. For
         * example, load started but not finished gives 3002; with loading and prepare both done it
         * gives 3006 if the channel session reports prepared, else 3005.
         */
        private int getNetCrashCode() {
            if (!mHasLoadLib ) {
                return StatResult.NativeFuncCrash_NotLoadLib;
            } else if(mHasLoadLib && !mHasFinishLoadLib) {
                return StatResult.NativeFuncCrash_NotFinishLoad;
            } else if(mHasLoadLib && mHasFinishLoadLib && !MediaVideoImp.isLibraryLoaded()) {
                return StatResult.NativeFuncCrash_LoadLibFailed;
            } else if (!mHasDoPrepare) {
                return StatResult.NativeFuncCrash_NotExtPrepare;
            }
            
            
             if (mVideoImpl.getChannelSession() != null && mVideoImpl.getChannelSession().isPrepared()) {
                return StatResult.NativeFuncCrash_Prepared;
            } else {
                return StatResult.NativeFuncCrash_UnPrepare;
            }
        }
        
        /**
         * Only the first crash is recorded; later calls are ignored while a record exists, even if
         * it was never sent. A null crashReason throws NullPointerException.
         */
        public void handleNetCrash(String crashReason) {
            if (mNativeFuncCrashStatics == null) {
                mNativeFuncCrashStatics = new PNativeFuncCrashStatics();
            
                mNativeFuncCrashStatics.result = getNetCrashCode();
            
                final int  MAX_SIZE = 40;
                
                // Truncation counts chars before getBytes, so a 40-char reason with multibyte
                // characters can still encode to more than 40 bytes.
                if (crashReason.length() > MAX_SIZE) {
                    mNativeFuncCrashStatics.reason = crashReason.substring(0, MAX_SIZE).getBytes();
                } else {
                    mNativeFuncCrashStatics.reason = crashReason.getBytes();
                }
                sendNativeFuncCrashToAp();
            }
        }
        
        /**
         * Also sets the finished flag that getNetCrashCode reads; a later call overwrites result
         * but resends only if the earlier send did not succeed.
         */
        public void onLoadLibraryResult(int isGood) {
            if (mLoadLibStatics == null) {
                mLoadLibStatics = new PLoadLibarayStatics();
            }
            mLoadLibStatics.result = isGood;
            mHasFinishLoadLib = true;
            
            sendLoadLibraryResultToAp();
        }
        
        /**
         * A successful login flushes both pending records; a failed login only clears the flag and
         * keeps the records for the next successful login.
         */
        public void onApLogin(boolean isGood) {
            if (isGood) {
                mLoginAp = true;
                sendLoadLibraryResultToAp();
                sendNativeFuncCrashToAp();
            }else {
                mLoginAp = false;
            }
            
        }
        
        public void setHasLoadLibrary(boolean has) {
            mHasLoadLib = has;
        }
        
        public void setHasDoPrepare(boolean has) {
            mHasDoPrepare = has;
        }

        public void onCaputerJoin(boolean join) {
            mCaputerJoin = join;
        }
    };

}
