/*
 * Static helpers with no shared state, grouped by purpose: copying cursor rows into xUtils models
 * or entities, logging at android Log levels with the caller's location, formatting bytes as hex
 * or dotted text, deriving an audio flag code and a chip name from device state, converting dp to
 * pixels, collecting annotated database columns by reflection, boxing Kotlin classes, mapping
 * result codes to messages, and naming progress and function-mode codes. The only call chains
 * between the methods are the log wrappers, which go through logWithCaller and then printLog, and
 * collectColumns, which calls itself on each superclass.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.belbevio.audio.R;

import vendor.audio.sdk.core.feature.endpoint.AudioEndpoint;
import vendor.audio.sdk.core.feature.stream.AudioStream;
import vendor.audio.sdk.core.model.DeviceCapabilities;
import vendor.audio.sdk.core.model.DeviceState;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;
import org.xutils.db.annotation.Column;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;

/**
 * Miscellaneous utility and formatting helpers for the app.
 *
 * This class groups a variety of conversions, hex helpers, log helpers, and math functions.
 */
public final class AppUtils {

    // region Database/Cursor helpers
    public static DbModel cursorToDbModel(Cursor cursor) {
        // Reads only the cursor's current row and does not move the cursor, so the caller must
        // position it first; every value is stored as a string under its column name.
        DbModel entity = new DbModel();
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; ++i) {
            entity.add(cursor.getColumnName(i), cursor.getString(i));
        }
        return entity;
    }

    public static <T> T cursorToEntity(TableEntity<T> table, Cursor cursor)
            throws Throwable {
        // A fresh entity is filled by column name, so cursor columns unknown to the table are
        // skipped and entity fields with no matching cursor column keep whatever createEntity gave
        // them.
        T entity = table.createEntity();
        HashMap<String, ColumnEntity> columnMap = table.getColumnMap();
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; ++i) {
            ColumnEntity column = columnMap.get(cursor.getColumnName(i));
            if (column != null) {
                column.setValueFromCursor(entity, cursor, i);
            }
        }
        return entity;
    }
    // endregion

    // region Logging helpers
    // Levels 1..6 map to verbose, debug, info, warn, error and wtf.
    public static void printLog(int level, String tag, String msg) {
        // Zero or negative levels are raised to 1 and log as verbose. The mask tests work from the
        // highest level down: 5 gives 5&6=4, so it is not wtf, and 5&5=5, so it logs as error; 3
        // fails the 6, 5 and 4 masks and logs as info. Above 6 the masks go on as well: 7&6=6 logs
        // as wtf, while 8 matches no mask and nothing is written.
        level = Math.max(level, 1);
        if ((level & 6) == 6) {
            Log.wtf(tag, msg);
        } else if ((level & 5) == 5) {
            Log.e(tag, msg);
        } else if ((level & 4) == 4) {
            Log.w(tag, msg);
        } else if ((level & 3) == 3) {
            Log.i(tag, msg);
        } else if ((level & 2) == 2) {
            Log.d(tag, msg);
        } else if ((level & 1) == 1) {
            Log.v(tag, msg);
        }
    }

    public static void logWithCaller(boolean logEnabled, int logLevel, String tag, Object content) {
        if (!logEnabled) {
            return;
        }

        // logField stays null when the stack is too short, and that null selects the plain
        // fallback below.
        Object[] logField = null;
        Object[] stacks = new Object[]{content};
        StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
        // Frame 5 is read as the caller, so the reported location depends on how many wrapper
        // calls sit between the logging code and this method; with fewer than six frames no
        // location is added.
        if (!(stackArray == null || stackArray.length < 6)) {
            String clsName = stackArray[5].getClassName();
            // The package is dropped and ".java" is appended, so "app.ui.MainActivity$1" becomes
            // "MainActivity$1.java"; the next check then cuts at "$" to give "MainActivity.java".
            String[] clsArry = clsName.split("\\.");
            if (clsArry.length > 0) {
                clsName = clsArry[clsArry.length - 1] + ".java";
            }
            if (clsName.contains("$")) {
                clsName = clsName.split("\\$")[0] + ".java";
            }
            String mthdName = stackArray[5].getMethodName();
            int lineNum = stackArray[5].getLineNumber();
            // StackTraceElement reports negative numbers when the line is unknown or the method is
            // native; these are shown as 0.
            if (lineNum < 0) {
                lineNum = 0;
            }
            String mthdLog = mthdName.substring(0, 1).toUpperCase() + mthdName.substring(1);
            // An empty tag is replaced by "Realtek". The location text takes the form "[
            // (MainActivity.java:42)#OnCreate ]", with the method name's first letter upper-cased.
            logField = new Object[]{
                    (TextUtils.isEmpty(tag) ? "Realtek" : tag),
                    stacks[0].toString(),
                    String.format(Locale.US, "[ (%s:%d)#%s ]", clsName, lineNum, mthdLog)
            };

        }
        if (logField == null || logField.length < 3) {
            // This path casts content to String, so here content must be a String or null.
            AppUtils.printLog(logLevel, tag, (String) content);
        } else {
            // The location prefix and the message text are joined with no separator between them.
            String log = logField[2] + "" + logField[1];
            AppUtils.printLog(logLevel, logField[0] + "", log);
        }
    }

    public static void logDebug(String msg) {
        // The enable flag passed is false, so logWithCaller returns at once and this call writes
        // nothing; the same holds for the other wrappers that take no condition.
        logWithCaller(false, 2, "Realtek", msg);
    }

    public static void logDebugIf(boolean condition, String msg) {
        // Output is written only when condition is true, at debug level 2.
        logWithCaller(condition, 2, "Realtek", msg);
    }

    public static void logVerbose(String msg) {
        logWithCaller(false, 1, "Realtek", msg);
    }

    public static void logVerboseIf(boolean condition, String msg) {
        logWithCaller(condition, 1, "Realtek", msg);
    }

    public static void logInfo(String msg) {
        logWithCaller(false, 3, "Realtek", msg);
    }

    public static void logWarn(String msg) {
        logWithCaller(false, 4, "Realtek", msg);
    }

    public static void logError(String msg) {
        logWithCaller(false, 5, "Realtek", msg);
    }
    // endregion

    // region Hex conversions
    public static String bytesToHex(byte[] data) {
        // A null array gives an empty string.
        StringBuilder stringBuilder = new StringBuilder("");
        if (data != null) {
            for (byte datum : data) {
                // Masking with 0xFF makes negative bytes print as two unsigned digits, so -1 gives
                // "FF", and padding makes 10 give "0A".
                int v = datum & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() == 1) {
                    hv = "0" + hv;
                }
                stringBuilder.append(hv);
            }
        }
        // The result holds no whitespace, so trim has no effect here.
        return stringBuilder.toString().toUpperCase().trim();
    }

    public static String bytesToSpacedHex(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (data != null) {
            for (byte datum : data) {
                int v = datum & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() == 1) {
                    hv = "0" + hv;
                }
                stringBuilder.append(hv);
                stringBuilder.append(" ");
            }
        }
        // trim removes the trailing space left after the last byte, so {1, -1} gives "01 FF".
        return stringBuilder.toString().toUpperCase().trim();
    }

    public static String bytesToDashedHex(byte[] bytes, int count) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // A count of zero or less means the whole array, and the loop also stops at the array's
        // end, so bytes {0x1A, 0x2B, 0x3C} with count 2 give "1A-2B" and with count 9 give
        // "1A-2B-3C".
        int len = count <= 0 ? bytes.length : count;
        for (int i = 0; i < len && i < bytes.length; i++) {
            if (result.length() > 0) {
                result.append("-");
            }
            // Formatter treats a negative Byte as unsigned for %x, so -1 prints as "FF".
            result.append(String.format("%02x", bytes[i]).toUpperCase());
        }
        return result.toString();
    }

    public static String bytesToDottedString(byte[] bytes) {
        // The array must not be null. Values print as signed decimals, so a byte 0xC0 appears as
        // -64 and {1, -64} gives "1.-64".
        if (bytes.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            if (result.length() > 0) {
                result.append(".");
            }
            result.append(b);
        }
        return result.toString();
    }
    // endregion

    // region Device state helpers
    public static int resolveAudioFlags(DeviceState state, DeviceCapabilities cap) {
        // Only icType 5, 9 and 12 are examined, and every other case, including a null state,
        // returns 4096. cap must be non-null once those types are reached. In a call with
        // channel-specific capabilities, finding an endpoint of type 2048 gives 4096, not finding
        // one gives 4111, and a null or empty list gives 4110; without channel-specific
        // capabilities the in-call result is 4108.
        if (state != null) {
            if (state.icType == 5
                    || state.icType == 9
                    || state.icType == 12) {
                boolean isInCallActive = state.inCallActive;
                if (isInCallActive) {
                    if (cap.channelSpecific) {
                        int channelSelect = state.channelSelection;
                        AudioEndpoint targetChannel = null;
                        // Only a selection of 2 picks the secondary endpoint list; any other
                        // value, including 0 and 1, uses the primary list.
                        boolean isRight = channelSelect == 2;

                        List<AudioEndpoint> audioEndpoints = null;
                        if (isRight) {
                            audioEndpoints = cap.secondaryEndpoints;
                        } else {
                            audioEndpoints = cap.primaryEndpoints;
                        }
                        if (audioEndpoints != null && audioEndpoints.size() > 0) {
                            for (AudioEndpoint audioEndpoint : audioEndpoints) {
                                if (audioEndpoint.type == 2048) {
                                    targetChannel = audioEndpoint;
                                    break;
                                }
                            }
                            if (targetChannel == null) {
                                return 4111;
                            } else {
                                return 4096;
                            }
                        } else {
                            return 4110;
                        }
                    } else {
                        return 4108;
                    }
                } else {
                    // Out of a call the found and not-found results are the reverse of the in-call
                    // branch: a type-2048 endpoint gives 4112 and its absence gives 4096, while an
                    // empty or null list still gives 4110.
                    if (cap.channelSpecific) {
                        int channelSelect = state.channelSelection;
                        AudioEndpoint targetChannel = null;
                        boolean isRight = channelSelect == 2;

                        List<AudioEndpoint> audioEndpoints = null;
                        if (isRight) {
                            audioEndpoints = cap.secondaryEndpoints;
                        } else {
                            audioEndpoints = cap.primaryEndpoints;
                        }
                        if (audioEndpoints != null && audioEndpoints.size() > 0) {
                            for (AudioEndpoint audioEndpoint : audioEndpoints) {
                                if (audioEndpoint.type == 2048) {
                                    targetChannel = audioEndpoint;
                                    break;
                                }
                            }
                            if (targetChannel == null) {
                                return 4096;
                            } else {
                                return 4112;
                            }
                        } else {
                            return 4110;
                        }
                    } else {
                        // Without channel-specific capabilities the stream list is searched
                        // instead; a null or empty list behaves like no match and gives 4096.
                        List<AudioStream> audioStreams = cap.streams;
                        AudioStream targetStream = null;
                        if (audioStreams != null && audioStreams.size() > 0) {
                            for (AudioStream audioStream : cap.streams) {
                                if (audioStream.type == 2048) {
                                    targetStream = audioStream;
                                    break;
                                }
                            }
                        }
                        if (targetStream != null) {
                            return 4112;
                        } else {
                            return 4096;
                        }
                    }
                }
            }
        }
        return 4096;
    }

    public static String getIcName(final int chipType) {
        // Every value up to 3, negatives included, maps to "Bee1", and values above 12 give text
        // such as "Unknown ic 13".
        if (chipType <= 3) {
            return "Bee1";
        } else if (chipType == 4) {
            return "BBPro";
        } else if (chipType == 5) {
            return "Bee2";
        } else if (chipType == 6) {
            return "BBLite ANC";
        } else if (chipType == 7) {
            return "BBPro2";
        } else if (chipType == 8) {
            return "BBLite";
        } else if (chipType == 9) {
            return "SBee2";
        } else if (chipType == 10) {
            return "BBPro3";
        } else if (chipType == 11) {
            return "BB2";
        } else if (chipType == 12) {
            return "Bee3";
        } else {
            return "Unknown ic " + chipType;
        }
    }
    // endregion

    public static int dp2Px(Context context, int dp) {
        Resources resources = context.getResources();
        // The cast truncates toward zero, so 3 dp at density 1.5 gives 4.5 and then 4 pixels;
        // dpToPxExact keeps the 4.5.
        return (int) (dp * resources.getDisplayMetrics().density);
    }

    public static float dpToPxExact(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (float) dp * density;
    }

    public static int dipToPx(Context context, float dipValue) {
        // For DIP units, applyDimension multiplies by the display density; the cast then truncates
        // the result, and unlike dp2Px this accepts fractional dp.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    public static float dipToPxFloat(Context context, float dipValue) {
        // This is the same product as dipToPx, but the fraction is kept.
        return dipValue * context.getResources().getDisplayMetrics().density;
    }

    public static void collectColumns(Class<?> entType, HashMap<String, ColumnEntity> columnMap) {
        // Recursion ends when Object is reached. Fields are gathered subclass first, and the
        // containsKey check keeps a subclass column when a superclass declares a column with the
        // same name.
        if (Object.class.equals(entType)) return;
        try {
            Field[] fields = entType.getDeclaredFields();
            for (Field field : fields) {
                int modify = field.getModifiers();
                // Static and transient fields are never mapped, even when they carry @Column.
                if (Modifier.isStatic(modify) || Modifier.isTransient(modify)) {
                    continue;
                }

                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }

                Class<?> columnType = field.getType();
                // impl by column converter
                if (ColumnConverterFactory.isSupportColumnConverter(columnType)) {
                    // The constructor is package-private in xutils
                    Constructor<ColumnEntity> constructor = ColumnEntity.class.getDeclaredConstructor(Class.class, Field.class, Column.class);
                    // Without this call newInstance would throw IllegalAccessException; it would
                    // be caught below, and no column would be added for that class or any class
                    // above it.
                    constructor.setAccessible(true);
                    ColumnEntity columnEntity = constructor.newInstance(entType, field, column);
                    if (!columnMap.containsKey(columnEntity.getName())) {
                        columnMap.put(columnEntity.getName(), columnEntity);
                    }
                }
            }
            // father class
            Class<?> superCls = entType.getSuperclass();
            // The recursion runs inside the try block, so any exception stops the walk for this
            // class and all its ancestors, while columns already added remain in the map.
            collectColumns(superCls, columnMap);
        } catch (Throwable e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    public static <T> Class<T> toJavaObjectType(KClass<T> kotlinType) {
        // The KClass must be backed by ClassBasedDeclarationContainer for this cast to succeed;
        // the Java class it returns can be primitive, for example int for Int::class.
        Class<T> clz = (Class<T>) ((ClassBasedDeclarationContainer) kotlinType).getJClass();
        if (!clz.isPrimitive()) return clz;

        // Primitive classes are swapped for their wrapper class, such as int for Integer.class and
        // void for Void.class, so callers always receive a type that can hold an object.
        switch (clz.getName()) {
            case "int":
                return (Class<T>) Integer.class;
            case "boolean":
                return (Class<T>) Boolean.class;
            case "long":
                return (Class<T>) Long.class;
            case "float":
                return (Class<T>) Float.class;
            case "double":
                return (Class<T>) Double.class;
            case "byte":
                return (Class<T>) Byte.class;
            case "char":
                return (Class<T>) Character.class;
            case "short":
                return (Class<T>) Short.class;
            case "void":
                return (Class<T>) Void.class;
            default:
                return clz;
        }
    }

    public static String getErrorMessage(Context context, int code) {
        // Result codes map to localized string resources; 200 maps to the success text, and any
        // code not listed, including 0 and negatives, falls to the unknown-error text.
        if (code == 400) {
            return context.getString(R.string.invalid_request_params);
        } else if (code == 51001) {
            return context.getString(R.string.invalid_sign);
        } else if (code == 51002) {
            return context.getString(R.string.request_verificationcode_fail);
        } else if (code == 51003) {
            return context.getString(R.string.invalid_verificationcode);
        } else if (code == 51004) {
            return context.getString(R.string.user_not_exist);
        } else if (code == 51005) {
            return context.getString(R.string.user_already_exist);
        } else if (code == 51006) {
            return context.getString(R.string.user_query_fail);
        } else if (code == 51007) {
            return context.getString(R.string.user_add_fail);
        } else if (code == 51008) {
            return context.getString(R.string.update_password_fail);
        } else if (code == 51009) {
            return context.getString(R.string.create_token_fail);
        } else if (code == 52010) {
            return context.getString(R.string.password_incorrect);
        } else if (code == 53011) {
            return context.getString(R.string.server_internel_error);
        } else if (code == 200) {
            return context.getString(R.string.success);
        } else {
            return context.getString(R.string.unknown_error);
        }
    }

    public static String getFileExtension(final String pathFile) {
        String ext = null;
        // A path ending in a dot, an empty path and a file name with no dot all give null; otherwise
        // the text after the last dot in lower case, e.g. "a.tar.GZ" gives "gz".
        if (!TextUtils.isEmpty(pathFile) && !pathFile.endsWith(".")) {
            int pos = pathFile.lastIndexOf(".");
            // The dot must come after the last slash, so "dir.v1/file" gives null instead of
            // "v1/file".
            if (pos != -1 && pos > pathFile.lastIndexOf("/")) {
                ext = pathFile.substring(pos + 1).toLowerCase(Locale.US);
            }
        }
        return ext;
    }

    public static String describeProgress(int progress) {
        switch (progress) {
            case 257: return "PROGRESS_ORIGIN";
            case 514: return "PROGRESS_STARTED";
            case 513: return "PROGRESS_INITIALIZE";
            case 259: return "PROGRESS_ABORTED";
            case 261: return "PROGRESS_COMPLETED";
            case 258: return "PROGRESS_IMAGE_ACTIVE_SUCCESS";
            case 515: return "PROGRESS_SCAN_REMOTE";
            case 516: return "PROGRESS_CONNECT_REMOTE";
            case 517: return "PROGRESS_PREPARE_OTA_ENVIRONMENT";
            case 518: return "PROGRESS_REMOTE_ENTER_OTA";
            case 519: return "PROGRESS_SCAN_OTA_REMOTE";
            case 520: return "PROGRESS_CONNECT_OTA_REMOTE";
            case 521: return "PROGRESS_START_DFU_PROCESS";
            case 522: return "PROGRESS_HAND_OVER_PROCESSING";
            case 523: return "PROGRESS_PENDING_ACTIVE_IMAGE";
            case 524: return "PROGRESS_ACTIVE_IMAGE_AND_RESET";
            case 525: return "PROGRESS_ABORT_PROCESSING";
            case 526: return "PROGRESS_DOWNLOAD_FIRMWARE";
            case 260: return "PROGRESS_PROCESSING_ERROR";
            // Unlisted values are shown as four-digit upper-case hex, so 527 gives "Unknown:
            // 0x020F".
            default: return String.format("Unknown: 0x%04X", progress);
        }
    }

    public static String describeFunctionMode(int functionMode) {
        switch (functionMode) {
            case 0: return "NORMAL_FUNCTION";
            case 16: return "SILENT_FUNCTION";
            case 17: return "SILENT_EXTEND_FLASH";
            case 18: return "SILENT_NO_TEMP";
            case 19: return "SILENT_FORCE_TEMP";
            case 20: return "SILENT_DUALBANK_FORCE_COPY_DATA_IMAGE";
            case 21: return "SILENT_RWS";
            // Unlisted modes keep their decimal value, so 22 gives "Unknown (22)".
            default: return "Unknown (" + functionMode + ")";
        }
    }

    public static int growCapacity(int value) {
        // Negative values are returned unchanged. Values below 3 grow by one, so 2 gives 3. Larger
        // values are divided by a load factor of 0.75, plus one, so 3 gives 5 and 12 gives 17.
        // From 2^30 upward the division would pass the int range, so Integer.MAX_VALUE is returned
        // instead.
        if (value < 0) {
            return value;
        } else {
            if (value < 3) {
                return value + 1;
            } else if (value < 1073741824) {
                return (int)((float)value / 0.75F + 1.0F);
            } else {
                return Integer.MAX_VALUE;
            }
        }
    }

}
