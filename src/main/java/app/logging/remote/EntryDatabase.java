/*
 * Opens or creates a private SQLite file that stores log entries as single BLOB rows. It compiles
 * statements to insert a row, delete one by rowid and trim the oldest rows, and sets up AES/CBC
 * ciphers for row contents. Key and IV come from a name-based UUID of the app's formatted
 * first-install time, so they repeat for the same installation and time zone and rows written
 * earlier stay decryptable. Any setup failure, checked or not, propagates unchanged through
 * rethrow.
 */
package app.logging.remote;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EntryDatabase {
    private static final String TRANSFORM = "AES/CBC/PKCS5Padding";
    public static final String TAG;
    public final SQLiteDatabase database;
    public final Cipher encryptCipher;
    public final Cipher decryptCipher;
    public final SQLiteStatement trimStatement;
    public final SQLiteStatement deleteStatement;
    public final SQLiteStatement insertStatement;

    static {
        String simpleName = EntryDatabase.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "EntryDB::class.java.simpleName");
        TAG = simpleName;
    }

    public EntryDatabase(Context context, File dbFile, long maxSize) {
        super();
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(dbFile, "dbFile");
            SQLiteDatabase db = context.openOrCreateDatabase(dbFile.getPath(), 0, null);
            Intrinsics.checkNotNullExpressionValue(db, "context.openOrCreateData\u2026ntext.MODE_PRIVATE, null)");
            this.database = db;
            this.database.execSQL("CREATE TABLE IF NOT EXISTS entries (entry BLOB NOT NULL)");
            Intrinsics.checkNotNullExpressionValue(this.database.compileStatement("DELETE FROM entries"), "db.compileStatement(\"DELETE FROM $TABLE_NAME\")");
            // Binding N to the parameter deletes the N rows with the smallest rowids; binding 100
            // removes the 100 oldest entries.
            this.trimStatement = this.database.compileStatement("DELETE FROM entries WHERE rowid IN (SELECT rowid FROM entries ORDER BY rowid LIMIT ?)");
            Intrinsics.checkNotNullExpressionValue(this.trimStatement, "db.compileStatement(\"DEL\u2026ORDER BY rowid LIMIT ?)\")");
            this.deleteStatement = this.database.compileStatement("DELETE FROM entries WHERE rowid=?");
            Intrinsics.checkNotNullExpressionValue(this.deleteStatement, "db.compileStatement(\"DEL\u2026ABLE_NAME WHERE rowid=?\")");
            this.insertStatement = this.database.compileStatement("INSERT INTO entries (entry) VALUES(?)");
            Intrinsics.checkNotNullExpressionValue(this.insertStatement, "db.compileStatement(\"INS\u2026$COLUMN_NAME) VALUES(?)\")");
            Charset charset = Charset.forName("utf-8");
            // key and IV are derived from the app's first install time
            Date installDate = new Date(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
            // The pattern runs from milliseconds up to year, so every field of the install time
            // feeds the UUID. SimpleDateFormat uses the default time zone, so the key also depends
            // on it; Locale.US keeps the digits ASCII.
            String installStr = new SimpleDateFormat("SSSssmmHHddMMyyyy", Locale.US).format(installDate);
            Intrinsics.checkNotNullExpressionValue(installStr, "installStr");
            Intrinsics.checkNotNullExpressionValue(charset, "charset");
            byte[] installBytes = installStr.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(installBytes, "(this as java.lang.String).getBytes(charset)");
            // UUID.toString yields 36 ASCII characters, so uuidBytes always has the 32 bytes the
            // loop below reads.
            String uuid = UUID.nameUUIDFromBytes(installBytes).toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "uuid.toString()");
            byte[] uuidBytes = uuid.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(uuidBytes, "(this as java.lang.String).getBytes(charset)");
            byte[] keyBytes = new byte[16];
            byte[] ivBytes = new byte[16];

            // even characters of the UUID form the key, odd ones the IV
            for (int i = 0; i < 16; ++i) {
                // For i = 0 the key takes byte 0 and the IV byte 1, and for i = 15 they take bytes
                // 30 and 31. Hyphens at positions 8 and 18 go into the key, and those at 13 and 23
                // into the IV.
                int index = i * 2;
                keyBytes[i] = uuidBytes[index];
                ivBytes[i] = uuidBytes[index + 1];
            }

            // Sixteen bytes give an AES-128 key, and CBC needs a 16-byte IV to match the block
            // size.
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher encrypt = Cipher.getInstance(TRANSFORM);
            Intrinsics.checkNotNullExpressionValue(encrypt, "Cipher.getInstance(TRANSFORM)");
            this.encryptCipher = encrypt;
            // Mode 1 is Cipher.ENCRYPT_MODE and mode 2 below is DECRYPT_MODE, with one key and IV
            // shared by both. A Cipher keeps state between calls, so each instance must be used by
            // one thread at a time.
            this.encryptCipher.init(1, key, iv);
            Cipher decrypt = Cipher.getInstance(TRANSFORM);
            Intrinsics.checkNotNullExpressionValue(decrypt, "Cipher.getInstance(TRANSFORM)");
            this.decryptCipher = decrypt;
            this.decryptCipher.init(2, key, iv);
            // Caps the file at maxSize bytes; once the cap is reached, writes fail instead of
            // growing the file.
            this.database.setMaximumSize(maxSize);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
