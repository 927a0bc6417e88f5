/*
 * Stores game results in the record store "fr" and reads them back in score order. addScore packs
 * a score as an int followed by the player name in writeUTF form; compare and matches parse that
 * same layout, so all three must change together. printScores walks the store in ascending score
 * order through compare and fills the caller's two parallel arrays via loadScores. Every storage
 * or parse error is caught and ignored.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;

public class RMSGameScores implements RecordFilter, RecordComparator {

    // Строка для поиска результатов по имени игрока
    public static String playerNameFilter = null;

    // Описатель хранилища записей
    private RecordStore recordStore = null;

    // Конструктор без параметров
    public RMSGameScores() {
        // If opening fails, recordStore stays null, and the later calls in addScore and
        // printScores throw inside their own try blocks, which discard the error.
        try {
            // Открываем хранилище результатов
            recordStore = RecordStore.openRecordStore("fr", true);
        } catch (Exception e) {
        }

    }

    // Добавить результат
    public void addScore(int score, String playerName) {
        // Создаем массив байт для записи в хранилище записей
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(bytesOut);
        try {
            // Layout is a 4-byte big-endian score, then a 2-byte length and the name's modified
            // UTF-8 bytes; for example, score 120 with name "Ann" gives 4 + 2 + 3 = 9 bytes.
            dataOut.writeInt(score);
            dataOut.writeUTF(playerName);
        } catch (Exception e) {
        }
        byte[] data = bytesOut.toByteArray();

        // Записываем запись в хранилище записей
        try {
            recordStore.addRecord(data, 0, data.length);
        } catch (Exception e) {
        }
    }

    // Компаратор: результаты сортируются по возрастанию
    public int compare(byte[] rec1, byte[] rec2) {
        int score1 = 0;
        int score2 = 0;
        ByteArrayInputStream bytesIn1 = new ByteArrayInputStream(rec1);
        DataInputStream dataIn1 = new DataInputStream(bytesIn1);
        ByteArrayInputStream bytesIn2 = new ByteArrayInputStream(rec2);
        DataInputStream dataIn2 = new DataInputStream(bytesIn2);
        try {
            score1 = dataIn1.readInt();
            score2 = dataIn2.readInt();
        } catch (Exception e) {
        }
        // Returning PRECEDES when the second score is larger puts rec1 first, so comparing 50 with
        // 80 places 50 before 80. A record too short to read keeps score 0.
        if (score2 > score1)
            return RecordComparator.PRECEDES;
        else if (score2 < score1)
            return RecordComparator.FOLLOWS;
        else
            return RecordComparator.EQUIVALENT;
    }

    // Фильтр для выборки результатов одного игрока
    public boolean matches(byte[] candidate) throws IllegalArgumentException {
        // Без заданного имени ни одна запись не подходит
        if (playerNameFilter == null) {
            return false;
        }
        String name = null;
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(candidate);
        DataInputStream dataIn = new DataInputStream(bytesIn);
        try {
            // The score is read and thrown away only to move past the first four bytes to the
            // name.
            dataIn.readInt();
            name = dataIn.readUTF();
        } catch (Exception e) {
        }
        // If the name cannot be read, name stays null and equals returns false.
        return playerNameFilter.equals(name);
    }

    // Вывести результаты
    public void printScores(String[] names, String[] text) {
        // A null filter takes every record and this object's compare orders them. keepUpdated true
        // makes the enumeration follow store changes, and destroy releases it once loadScores has
        // copied what it needs.
        try {
            // Выводим отсортированные результаты, не ограничиваясь одним
            // игроком
            RecordEnumeration re = recordStore.enumerateRecords(null,
                    this, true);
            loadScores(re, names, text);
            re.destroy();
        } catch (Exception e) {
        }
    }

    // Загружаем в память результаты игр
    private void loadScores(RecordEnumeration re, String[] names, String[] text) {
        // Each slot is reset to an empty string first, so slots with no record read as empty; text
        // must be at least as long as names.
        for (int i = 0; i < names.length; i++) {
            if (names[i] == null) {
                names[i] = new String();
            } else {
                names[i] = "";
            }
            if (text[i] == null) {
                text[i] = new String();
            } else {
                text[i] = "";
            }
        }
        try {
            int i = 0;
            // At most names.length slots are filled; i is the next free slot, not the count of
            // records seen.
            while (re.hasNextElement() && i < names.length) {
                int id = re.nextRecordId();
                byte[] data = recordStore.getRecord(id);
                ByteArrayInputStream bytesIn =
                        new ByteArrayInputStream(data);
                DataInputStream dataIn =
                        new DataInputStream(bytesIn);
                try {
                    int score = dataIn.readInt();
                    names[i] = dataIn.readUTF();
                    text[i] = String.valueOf(score);
                } catch (Exception e) {
                    // continue skips i++, so a record that fails to parse leaves its slot for the
                    // next one; for example, if the second record is broken, the third lands in
                    // slot 1.
                    continue;
                }
                i++;
            }
        } catch (Exception e) {
        }
    }
}
