/*
 * Keeps three RMS record stores, "ZenveTix", "LEVEL" and "Score", opened or created by the
 * constructor. The first two are append-only logs of decimal strings, and their read methods
 * return the value of the last record. The score store holds one 4-byte big-endian int per level,
 * addressed by record ID; initScoreRecords must run once on a new store before loadHighScore or
 * saveHighScore can find a record. Each store operation sits in a try that swallows exceptions, so
 * a failed read returns the value its field held before.
 */
package ZenveTix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Storage manager for record management
 * 
 */
public final class RecordStorage {

    /**
     * A store whose open fails stays null; calls on it then throw inside their try and are
     * swallowed.
     */
    private RecordStore levelStore = null;
    private RecordStore scoreStore = null;
    private RecordStore dateStore = null;
    /**
     * Shared by readDateValue and readLevelValue, so reading an empty store returns whatever the
     * other method last found, or 0 before any read.
     */
    int storedValue;
    private int highScore;

    /**
     * Initializes RecordStores
     */
    public RecordStorage() {
        try {
            dateStore = RecordStore.openRecordStore("ZenveTix", true);
        } catch (Exception ex) {
        }

        try {
            levelStore = RecordStore.openRecordStore("LEVEL", true);
        } catch (Exception ex) {
        }

        try {
            scoreStore = RecordStore.openRecordStore("Score", true);
        } catch (Exception ex) {
        }
    }

    /**
     * Inserts a new date record
     */
    public final synchronized void appendDateRecord(String val) {
        byte[] strByte = val.getBytes();

        try {
            // Each call adds a new record rather than replacing one, so the store grows with every
            // write.
            dateStore.addRecord(strByte, 0, strByte.length);
        } catch (Exception ex) {
        }
    }

    /**
     * Reads a date record
     */
    public final int readDateValue() {

        // Starts at 5 bytes and grows to fit a larger record without ever shrinking; len limits
        // each parse to the current record's bytes.
        byte[] recData = new byte[5];
        int len;

        try {
            // Takes IDs 1 to getNumRecords() as the records, which holds while none is deleted.
            // Each parse overwrites storedValue, so records "3" then "12" return 12; a record that
            // fails to parse stops the loop and keeps the value before it.
            for (int j = 1; j <= dateStore.getNumRecords(); j++) {
                if (dateStore.getRecordSize(j) > recData.length) {
                    recData = new byte[dateStore.getRecordSize(j)];
                }
                len = dateStore.getRecord(j, recData, 0);
                String value = new String(recData, 0, len);

                storedValue = Integer.parseInt(value);
            }
        } catch (Exception ex) {
        }

        return storedValue;
    }

    /**
     * Inserts a new level record
     */
    public final synchronized void appendLevelRecord(String val) {
        byte[] strByte = val.getBytes();

        try {
            levelStore.addRecord(strByte, 0, strByte.length);
        } catch (Exception ex) {
        }
    }

    /**
     * Reads a level record
     */
    public final int readLevelValue() {

        byte[] recData = new byte[5];
        int len;

        try {
            // Same walk as readDateValue, over the level store.
            for (int j = 1; j <= levelStore.getNumRecords(); j++) {
                if (levelStore.getRecordSize(j) > recData.length) {
                    recData = new byte[levelStore.getRecordSize(j)];
                }
                len = levelStore.getRecord(j, recData, 0);
                String value = new String(recData, 0, len);

                storedValue = Integer.parseInt(value);
            }
        } catch (Exception ex) {
        }

        return storedValue;
    }

    /**
     * Initial record initialization for scores
     */
    public final void initScoreRecords() {
        // On a new store these six records get IDs 1 to 6, the level numbers the load and save
        // methods take; calling again appends six more instead of zeroing the old ones.
        int[] rec;
        {
            rec = new int[6];

            for (int i = 0; i < 6; ++i) {
                rec[i] = 0;
            }
        }
        try {
            ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
            DataOutputStream dataOS = new DataOutputStream(byteOS);

            for (int i = 0; i < rec.length; i++) {
                dataOS.writeInt(rec[i]);
                dataOS.flush();

                byte[] data = byteOS.toByteArray();

                scoreStore.addRecord(data, 0, data.length);

                // Emptying the buffer keeps every record to its own 4 bytes; without it the second
                // record would hold 8 bytes and the third 12.
                byteOS.reset();
            }
            byteOS.close();
            dataOS.close();

        } catch (Exception ex) {
        }
    }

    /**
     * Returns highscore
     */
    public final int loadHighScore(int level) {

        // level is the record ID, 1 to 6 after initScoreRecords.
        try {
            // The stream wraps this buffer before getRecord fills it, so readInt sees the bytes of
            // the level's record.
            byte[] buffer = new byte[50];

            ByteArrayInputStream byteIS = new ByteArrayInputStream(buffer);
            DataInputStream dataIS = new DataInputStream(byteIS);

            scoreStore.getRecord(level, buffer, 0);
            // Reads the record's 4 bytes back as the int saveHighScore wrote.
            highScore = dataIS.readInt();

            byteIS.reset();
            byteIS.close();
            dataIS.close();
        } catch (Exception ex) {
        }

        return highScore;
    }

    /**
     * Saves highscore
     */
    public final void saveHighScore(int highScore, int level) {
        // A missing record makes setRecord throw; the exception is swallowed and nothing is
        // stored.
        try {
            ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
            DataOutputStream dataOS = new DataOutputStream(byteOS);
            dataOS.writeInt(highScore);

            dataOS.flush();

            byte[] b1 = byteOS.toByteArray();

            // Overwrites the level's record in place; this needs the record to exist already, as
            // created by initScoreRecords.
            scoreStore.setRecord(level, b1, 0, b1.length);

            byteOS.reset();
            byteOS.close();
            dataOS.close();

        } catch (Exception ex) {
        }
    }
}
