/*
 * Carries out the facade's commands. Each answer goes back to native code as a "key:value" string
 * through TssNativeMethod.sendStr, except collectSysInfo, which passes an available app context to
 * JNCTask. sendCmd routes text commands either to a message box or to the crash-report helpers.
 */
package com.tencent.tersafe2;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.tersafe2.bugtrace.BugtraceAgent;
import com.tencent.tersafe2.bugtrace.SetupBugtrace;
import com.tencent.tersafe2.util.CertReader;
import com.tencent.tersafe2.util.JNCTask;

import java.io.UnsupportedEncodingException;

public class TssJavaMethodImp implements ITssJavaMethod {

	/**
	 * Set while a message-box command is handled; a call arriving during that time does nothing.
	 */
	private static Boolean running = false;

	/**
	 * Parses "name|count|arg1|...": for example, "showMsgBox|2|Hello|true" yields paraNum 2 and
	 * paraValue ["Hello","true"]. It shows a box only for counts 1, 2 or 8, and returns false in
	 * every case.
	 */
	private boolean execShowMsgBox(String param) {
		if (!running) {
			running = true;
			try {
				String[] paraList = param.split("\\|");
				String funcName = paraList[0];
				int paraNum = Integer.parseInt(paraList[1]);
				String[] paraValue = new String[paraNum];
				for (int i = 0; i < paraNum; i++) {
					paraValue[i] = paraList[i + 2];
				}

				if (funcName.equals("showMsgBox")) {
					if (paraNum == 1) {
						MsgBox.show(paraValue[0], false);
					} else if (paraNum == 2) {
						Boolean bIsCrash = Boolean.parseBoolean(paraValue[1]);
						MsgBox.show(paraValue[0], bIsCrash);
					} else if (paraNum == 8) {
						int nImageType = Integer.parseInt(paraValue[6]);
						boolean bUseTss = Boolean.parseBoolean(paraValue[7]);
						MsgBoxParams msgBoxParams = new MsgBoxParams();
						// getBytes uses the platform default charset.
						msgBoxParams.firstText = paraValue[0].getBytes();
						msgBoxParams.secondText = paraValue[1].getBytes();
						msgBoxParams.thirdText = paraValue[2].getBytes();
						msgBoxParams.fourthText = paraValue[3].getBytes();
						msgBoxParams.fifthText = paraValue[4].getBytes();
						msgBoxParams.sixthText = paraValue[5].getBytes();
						msgBoxParams.imageType = nImageType;
						msgBoxParams.useTss = bUseTss;

						try {
							MsgBoxShower msb = new MsgBoxShower();
							msb.showMessageBox(msgBoxParams.firstText, msgBoxParams.secondText,
									msgBoxParams.thirdText, msgBoxParams.fourthText, msgBoxParams.useTss,
									msgBoxParams.imageType, msgBoxParams.fifthText, msgBoxParams.sixthText);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					} else {
						running = false;
						return false;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			running = false;
		}
		return false;
	}

	@Override
	public void collectSysInfo() {
		Context ctx = TssSdkRuntime.getAppContext();

		// Without an app context, the done reply is sent at once, so the native side still gets an
		// answer.
		if (ctx == null) {
			TssNativeMethod.sendStr("java_cmd:done");
			return;
		}
		new JNCTask().execute(ctx);
	}

	@Override
	public void getCertModulus() {
		CertReader cr = new CertReader();
		String modulus = cr.readModulus();
		if (modulus == null) {
			TssNativeMethod.sendStr("cert_modulus:NULL");
		} else {
			TssNativeMethod.sendStr("cert_modulus:" + modulus);
		}
	}

	@Override
	public void isScreenOn() {
		boolean bScreenOn = false;
		Context ctx = TssSdkRuntime.getAppContext();
		if (ctx != null) {
			PowerManager pm = null;
			try {
				pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
			} catch (Exception e) {
				TssNativeMethod.logException(e);
			}

			if (pm != null) {
				bScreenOn = pm.isScreenOn();
			}
		}
		// Reports false when there is no context or no PowerManager.
		TssNativeMethod.sendStr("screen_on:" + bScreenOn);
	}

	@Override
	public void sendCmd(String param) {
		if (param == null)
			return;

		// A substring match, tested before the crash commands, so any command containing
		// showMsgBox goes to the message box.
		if (param.contains("showMsgBox")) {
			execShowMsgBox(param);
		} else if (param.contains("crash-reportcsharpexception")) {
			// Both markers are six characters long; for example, "...cause:Boom stack:at X" gives
			// cause "Boom " and stack "at X".
			int begin = param.indexOf("cause:");
			int end = param.indexOf("stack:");
			String cause = param.substring(begin + 6, end);
			String stack = param.substring(end + 6);
			try {
				BugtraceAgent.getInstance().ReportException(cause, stack);
			} catch (UnsupportedEncodingException e) {
			}
		} else if (param.equals("crash-setallthreadinfo")) {
			try {
				SetupBugtrace.SendAllThreadStackToNative();
			} catch (Exception e) {
			}
		} else if (param.equals("crash-setcurrentthreadinfo")) {
			try {
				SetupBugtrace.SendCurrentThreadStackToNative();
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

}
