/*
 * Verifies a package's signer by fingerprinting its first signing certificate and comparing the
 * result with SKEY_CERT_MD5. The fingerprint is MD5 over the Base64 text of the certificate's DER
 * encoding, not over the raw DER bytes, written as lowercase hex.
 */
package com.cmcm.rtstub;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class RTUtils {
 
public final static String SKEY_CERT_MD5 = "1234290bd65264960a05382588f5b5da";
	
	static public boolean checkSignature(Context ctx, String strPackage) {	
		boolean bRet = false;
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(strPackage, PackageManager.GET_SIGNATURES);
			if (info != null && info.signatures != null) {
				String[] md5 = getPkgSignatureMD5(info.signatures);
				// Case-insensitive because toHexString emits lowercase; a null md5[0] after a
				// parse failure compares false.
				bRet = md5 != null && SKEY_CERT_MD5.equalsIgnoreCase(md5[0]);
			}
		} catch (Exception e) {
			// Any failure, including a package that is not installed, yields false instead of an
			// exception.
			bRet = false;
		}
		return bRet;
	}
	
	public static String[] getPkgSignatureMD5(Signature[] signatures){
		
		// Only the first signature is used. Null means no usable certificate, while a certificate
		// that fails to parse gives a two-element array of nulls.
		if(signatures.length == 0 || signatures[0] == null) {
			return null;
		}
		
		byte[] bytes = signatures[0].toByteArray();//证书的字节数组
		if(bytes.length <= 0) {
			return null;
		}
		
		InputStream in = new ByteArrayInputStream(bytes);//字节数组转输入流，可以从流中读取
		String result[] = new String[2];
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X509");
			X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(in);
			String pubKey = Base64.encodeToString(x509Cert.getEncoded(),Base64.NO_WRAP);
			pubKey = getMD5String(pubKey.getBytes());//md5后得到32个16进制字符長度的字符
			result[0] = pubKey;
			result[1] = x509Cert.getIssuerDN().toString(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getMD5String(byte[] bytes) {
		String md5_str = null;
		try{
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.reset();
		md.update(bytes);
		byte[] digest = md.digest();
		md5_str = toHexString(digest,"");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5_str;
	}
	private static String toHexString(byte[] b,String separator){
		StringBuilder builder = new StringBuilder();
		
		for( byte byt : b ) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, printed "ff". A value
			// below 16, e.g. 10, prints "a" and is padded to "0a", so 16 digest bytes give 32
			// characters.
			String tmp = Integer.toHexString( byt & 0x000000FF );
			if( tmp.length() == 1 ) {
				builder.append( '0' );
			}
			builder.append( tmp ).append( separator );
		}
		
		return builder.toString();
	}
}
