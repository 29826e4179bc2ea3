/*
 * Static wrappers around native switches for echo cancellation, gain control, noise suppression,
 * high-pass filtering and voice activity detection, plus integer mode constants to pass to them.
 * The native return codes and flags are handed back to callers as they are.
 */
package com.dallevex.sdk.live.voice;

public class AudioProcessing 
{
	/**
	 * SetAecStatus takes an EcModes value and SetAgcStatus an AgcModes value; setAnsStatus passes
	 * an NsModes value as the level.
	 */
	public native static int SetAecStatus(boolean enable,int mode);
	public native static int SetAgcStatus(boolean enable,int mode);
	public native static int SetAnsStatus(boolean enable,int level);
	public native static int SetHPStatus(boolean enable);
	public native static int SetVadStatus(boolean enable);
	
	public native static boolean IsEnableAec();
	public native static boolean IsEnableAgc();
	public native static boolean IsEnableAns();
	public native static boolean IsEnableHP();
	public native static boolean IsEnableVad();
	
	/**
	 * Enable Echo Cancellation
	 */
	public static boolean isEnableAec() {
		return IsEnableAec();
	}
	
	/**
	 * Enable Echo Cancellation
	 */
	public static int setAecStatus(boolean enable) {
		// kEcUnchanged is 0, so only the on/off state changes through this call; use SetAecStatus
		// directly to pick another mode.
		return SetAecStatus(enable,EcModes.kEcUnchanged) ;
	}

	/**
	 * Enable Noise Suppression
	 */
	public static boolean isEnableAns() {
		return IsEnableAns();
	}

	/**
	 * Enable Noise Suppression
	 */
	public static int setAnsStatus(boolean enable) {	
		// kNsUnchanged is 0, so the suppression mode is not changed by this call.
		return SetAnsStatus(enable,NsModes.kNsUnchanged);
	}

	/**
	 * Enable Automatic Gain Control
	 */
	public static boolean isEnableAgc() {
		return IsEnableAgc();
	}

	/**
	 * Enable Automatic Gain Control
	 */
	public static int setAgcStatus(boolean enable) {
		// kAgcModeUnchanged is 0, the same value as kAgcModeAdaptiveAnalog.
		return SetAgcStatus(enable,AgcModes.kAgcModeUnchanged);
	}

	/**
	 * Enable Voice Activity Detection
	 */
	public static int setVadStatus(boolean enbale) {
		// Voice activity detection takes no mode, so the flag is forwarded alone.
		return SetVadStatus(enbale);
	}
	
	public static boolean isEnableVad() {
		return IsEnableVad();
	}

	public static class AecmModes {
		public static int kAecmQuietEarpieceOrHeadset = 0,
				kAecmEarpiece = 1,
				kAecmLoudEarpiece = 2,
				kAecmSpeakerphone = 3,
				kAecmLoudSpeakerphone = 4;
	}

	public static class AgcModes {
		/**
		 * The first two constants both equal 0, so passing either one sends the same value.
		 */
		public static int kAgcModeUnchanged = 0,
			    kAgcModeAdaptiveAnalog = 0,
				kAgcModeAdaptiveDigital = 1,
				kAgcModeFixedDigital = 2;
	}

	public static class NsModes {
		/**
		 * Levels run from 1 for default up to 6 for very high suppression, with 0 reserved for
		 * keeping the current mode.
		 */
		public static int kNsUnchanged = 0,
				kNsDefault = 1,
				kNsConference = 2,
				kNsLowSuppression = 3,
			    kNsModerateSuppression = 4,
			    kNsHighSuppression = 5,
			    kNsVeryHighSuppression = 6;
	}

	public static class EcModes {
		public static int kEcUnchanged = 0,
				kEcDefault = 1,
				kEcConference = 2,
				kEcAec = 3,
				kEcAecm = 4;
	}

	public static class AnsLevel {
		public static int kLow = 0,
				kModerate = 1,
				kHigh= 2,
				kVeryHigh =3;
	}

}
