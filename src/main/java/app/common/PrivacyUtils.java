/*
 * Masks bank card, ID card and phone numbers for display, with isBlankOrNullString as the shared
 * guard, which also treats the text "null" as empty. isPhoneNumber decides whether a phone number
 * gets masked, and readFileBytes loads a whole file into memory.
 */
package app.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class PrivacyUtils { 
	
	public static String maskBankCard(String bankCard){
		if(isBlankOrNullString(bankCard)){
			return "";
		}
		// Only the last four characters survive, behind a fixed mask whatever the card length.
		String maskShow = "**** **** **** *** ";
		String lastButFour = bankCard.substring(bankCard.length()-4, bankCard.length());
		return maskShow+lastButFour;
	}
	
	public static String maskIdCard(String idCard){
		if(isBlankOrNullString(idCard)){
			return "";
		}
		int cardLength = idCard.length();
		if(cardLength != 15 && cardLength != 18){
			return "身份证号码异常";
		} else {
			// 3 + 12 + 3 gives an 18-character result even for a 15-character input; other lengths
			// get the fixed error text instead.
			String maskShow = "************";
			String first3 = idCard.substring(0, 3);
			String lastButThree = idCard.substring(idCard.length() - 3, idCard.length());
			return first3+maskShow+lastButThree;
		}
	}
	
	public static String maskPhone(String phone){
		if(isBlankOrNullString(phone)){
			return "";
		}
		boolean isPhoneNumber = isPhoneNumber(phone);
		if(!isPhoneNumber){
			// Numbers that fail the pattern are returned unmasked.
			return phone;
		} else {
			String maskShow = "****";
			String last = phone.substring(phone.length()-4, phone.length());
			return phone.substring(0, 3)+maskShow+ last;
		}
	}
	
	/**
	 * Check whether the string is null, empty or the text "null"
	 */
	public static boolean isBlankOrNullString(String str){
		if(str == null || TextUtils.isEmpty(str) || "null".equals(str)){
			return true;
		}
		return false;
	}
	
	/**验证手机号码合法性 	
     * @return 验证结果 	
     */ 
    public static boolean isPhoneNumber(String inputNumber){
    	if(isBlankOrNullString(inputNumber)){
    		return false;
    	};
    	
		// Requires exactly 11 digits: a three-digit prefix from the listed ranges, then eight
		// more.
		String pattern = "^(16[0-9]|17[0-9]|13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0-9])\\d{8}$"; 	
		Pattern rule = Pattern.compile(pattern); 	
		Matcher m = rule.matcher(inputNumber);
		return m.matches(); 		
	}
    
    /**
     * Reads the file in 1024-byte chunks and returns null on any failure, such as a missing file.
     */
    public static byte[] readFileBytes(String path) {
		FileInputStream ins;
		try {
			ins = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read = 0;
			while (-1 != (read = ins.read(buffer))) {
				out.write(buffer, 0, read);
			}
			out.close();
			ins.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
