/*
 * A static facade that forwards each call to one ITssJavaMethod chosen once in the static
 * initializer. It uses TssJavaMethodImp from files/tp2up.jar when that jar's version.txt is newer
 * than runtime_sdk_version. When there is no newer jar, or on any exception, it falls back to the
 * bundled TssJavaMethodImp.
 */
package com.tencent.tersafe2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;

public class TssJavaMethod {

	private static ITssJavaMethod m_methodImp = null;

	public static String runtime_sdk_version = "1.3.1";
	
	static {
		TssJavaMethod.init();
	}
	
	public static void collectSysInfo() {
		if(m_methodImp != null){
			m_methodImp.collectSysInfo();
		}
	}
	
	public static void getCertModulus() {
		if(m_methodImp != null){
			m_methodImp.getCertModulus();
		}
	}
	
	private static void init() {
		if(m_methodImp != null) return;
	 
		try{ 
			boolean hasUpdate = tryUpdate();
			if(!hasUpdate){
				TssNativeMethod.sendStr("XXXXX, no update");
				m_methodImp = null;
			}
			else{
				TssNativeMethod.sendStr("XXXXX, use update");
				Class c = EasyJNI.loadClass("com.tencent.tersafe2up.TssJavaMethodImp");
				if(c==null) throw new Exception("com.tencent.tersafe2up.TssJavaMethodImp not found");
				m_methodImp = (ITssJavaMethod)c.newInstance();
			}
		} catch(Exception e){ TssNativeMethod.logException(e);}
		
		// After this line m_methodImp is never null, whatever path init took.
		if(m_methodImp == null)m_methodImp = new TssJavaMethodImp();
	}

 
	public static void isScreenOn() {
		if(m_methodImp != null){
			m_methodImp.isScreenOn();
		}
	}
	
	/**
	 * Null or empty commands are dropped before forwarding.
	 */
	public static void sendCmd(String str) {
		if(m_methodImp != null && str != null && str.length()>0){
			m_methodImp.sendCmd(str);
		}
	}
	
	private static boolean tryUpdate(){
		// An update is tried only while this class keeps this exact name.
		if(!TssJavaMethod.class.getName().equals("com.tencent.tersafe2.TssJavaMethod")){
			return false;
		}
		
		if(TssSdkRuntime.getPackageInfo() == null){
			return false;
		}
		
		String dataDir = TssSdkRuntime.getPackageInfo().applicationInfo.dataDir;
		
		File f = new File(dataDir+"/files/tp2up.jar");
		if(!f.exists()){
			return false;
		}
		String version="";
		try(JarFile jf = new JarFile(f.getAbsoluteFile(), true)){
			InputStream inputStream = jf.getInputStream(jf.getJarEntry("version.txt"));

			// Only the first read, at most 128 bytes, is taken as the version.
			byte []b = new byte[128];
			int readLen = inputStream.read(b);
			version = new String(b, 0, readLen).trim();
		}
		catch(IOException e){
			return false;
		}
		
		// Versions compare as strings: for example, "1.3.1" sorts before "1.3.2", so a jar
		// reporting "1.3.2" is loaded.
		if(runtime_sdk_version.compareTo(version)<0){
			EasyJNI.newDexClassLoader(f.getAbsolutePath(), null);
			return true;
		}
		return false;
	}
}
