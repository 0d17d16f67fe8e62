/*
 * Builds a device identifier, keeps it in two stores and publishes it in the volatile static
 * deviceId. initDeviceId runs on a new thread: it reads the id from a file and compares it with
 * the id in SharedPreferences. When no preference exists, it creates one with getCombinId, the MD5
 * hex of ANDROID_ID plus Build.SERIAL. The preference value wins, and the file is kept in step
 * with it. getMD5 (through bytesToHex) and hexdigest render 16-byte MD5 digests as 32 hex
 * characters, and getSignature applies hexdigest to the app's first signing certificate.
 */
package com.cocos.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.util.UUID;

public class GetDeviceId {
    /**
     * Relative path that getDevicesDir resolves under either external storage or the app's files
     * directory.
     */
    private static final String CACHE_DEVICES_DIR = "titan/cache/devices";
    private static final String DEVICES_FILE_NAME = ".DEVICES";
    /**
     * Empty until initDeviceId's thread finishes, and still empty if that thread throws; volatile
     * so other threads see the stored value.
     */
    public static volatile String deviceId = "";
    /**
     * Lower-case hex alphabet that hexdigest indexes with a 4-bit value.
     */
    private static final char hexDigits[] = { '0','1','2','3','4','5',
            '6','7','8','9','a','b','c','d','e','f' };

    public static boolean isNotEmpty(final String s) {
        return s != null && !s.isEmpty();
    }

    public static void initDeviceId(final Context context) {
        // Work happens off the calling thread, so code that reads deviceId right after this
        // returns may still see "".
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String uid = readDeviceID(context);
                    SharedPreferences preference = context.getSharedPreferences("SP_DEVICES_ID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preference.edit();
                    String SP_uid = preference.getString("SP_DEVICES_ID", null);
                    // This branch runs when no id is stored in preferences. A new id is then
                    // written to both stores. Otherwise the preference value wins, and the file is
                    // rewritten whenever it differs or could not be read (uid null).
                    if (!isNotEmpty(SP_uid)) {
                        String newUid = getCombinId(context);
                        editor.putString("SP_DEVICES_ID", newUid);
                        editor.apply();
                        // getCombinId has already written newUid to the file, so this call stores
                        // the same value again.
                        saveDeviceID(newUid, context);
                        uid = newUid;
                    } else if (!SP_uid.equals(uid)) {
                        // For example, a preference of "abc" with a file holding "abd", or with a
                        // missing file (uid null), ends with the file rewritten to "abc" and
                        // deviceId set to "abc".
                        saveDeviceID(SP_uid, context);
                        uid = SP_uid;
                    }
                    deviceId = uid;
                    Log.i("deviceId", uid);
                } catch (Exception e) {
                    // Any failure leaves deviceId at its previous value, which is "" on the first
                    // run.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获得设备的惟一标识
     *
     * @param context pass in context
     * @return DeviceId
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String concatenation turns a null ANDROID_ID into the text "null", so the result is
        // never null.
        return androidId + Build.SERIAL;
    }

    public static String getCombinId(Context context) {
        StringBuffer returnBuffer = new StringBuffer();
        try {
            String uniqueId = GetDeviceId.getUniqueId(context);
            returnBuffer.append(uniqueId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The buffer is empty when getUniqueId threw or returned an empty string. The fallback is
        // a random UUID with its four dashes removed (32 hex characters), so that id differs on
        // every fresh generation.
        if (returnBuffer.length() <= 0) {
            returnBuffer.append(UUID.randomUUID().toString().replace("-", ""));
        }
        // The stored id is always the 32-character lower-case MD5 hex of the buffer, and it is
        // written to the file here as well.
        String cacheId = getMD5(returnBuffer.toString(), false);
        if (returnBuffer.length() > 0) {
            saveDeviceID(cacheId, context);
        }
        return cacheId;
    }

    /**
     * 读取本地文件中保存的设备ID
     *
     * @return 本地uid
     */
    public static String readDeviceID(Context context) {
        // Reads the whole file character by character as UTF-8; a missing or unreadable file
        // returns null, which initDeviceId treats as a mismatch.
        File file = getDevicesDir(context);
        StringBuffer sb = new StringBuffer();
        try (FileInputStream fis = new FileInputStream(file)) {
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            int ch = 0;
            while ((ch = br.read()) > -1) {
                sb.append((char) ch);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存设备的相关信息
     *
     */
    public static void saveDeviceID(String UID, Context context) {
        File file = getDevicesDir(context);
        // FileOutputStream truncates the file, so the previous id is replaced; write failures are
        // only logged.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(UID);
            osw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * MD5摘要并转为16进制字符串
     *
     * @param md5
     *            传入明文
     * @param isToUpperCase
     *            是否转换为大写
     * @return MD5摘要的16进制字符串
     */
    public static String getMD5(String md5, boolean isToUpperCase) {
        String re_md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; the 16-byte digest becomes 32 hex
            // characters, and any failure returns "".
            byte[] b = md.digest(md5.getBytes());
            re_md5 = bytesToHex(b, isToUpperCase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_md5;
    }

    /**
     * 字节数组转16进制字符串
     *
     * @param bytes
     *            要转换的数据
     * @param isToUpperCase
     *            是否全大写
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes, boolean isToUpperCase) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed, so adding 256 maps them to 0–255. For example, byte -1
            // becomes 255 and is written "ff", and byte 10 is padded to "0a", so each byte gives
            // exactly two characters.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        if (isToUpperCase) {
            return md5str.toString().toUpperCase();
        } else {
            return md5str.toString().toLowerCase();
        }
    }

    /**
     * 获取保存设备ID的文件
     *
     * @param context
     * @return sdcard或应用files目录下的设备ID文件
     */
    private static File getDevicesDir(Context context) {
        File file;
        String state = Environment.getExternalStorageState();
        // The choice follows the current mount state, so if that state changes between runs a
        // different file is read; initDeviceId then rewrites it from the preference copy.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 在手机sdcard上存放设备相关信息
            File parentFile = new File(Environment.getExternalStorageDirectory(),
                    CACHE_DEVICES_DIR);
            if (!parentFile.exists()) {
                // The result of mkdirs is not checked; if the directory cannot be created, opening
                // the file fails and the read and write methods' catch blocks handle it.
                parentFile.mkdirs();
            }
            file = new File(parentFile, DEVICES_FILE_NAME);
        } else {
            File parentFile = new File(context.getFilesDir(), CACHE_DEVICES_DIR);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            file = new File(parentFile, DEVICES_FILE_NAME);
        }
        return file;
    }

    public static String getSignature(Context context) {
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = pi.signatures;
            // Only the first signature is hashed; a failed package lookup returns null.
            Signature sign = signs[0];
            return hexdigest(sign.toByteArray());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String hexdigest(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            char[] hexChars = new char[32];
            for (int i = 0, j = 0; i < 16; i++) {
                int k = digest[i];
                // >>> binds tighter than &, so this is (k >>> 4) & 0xF, and the mask drops the
                // sign extension of a negative byte. For example, byte 0xAB is k = -85, which
                // gives 0xA and then 0xB, written "ab".
                hexChars[j++] = hexDigits[k >>> 4 & 0xF];
                hexChars[j++] = hexDigits[k & 0xF];
            }
            return new String(hexChars);
        } catch (Exception e) {
        }
        return null;
    }

}
