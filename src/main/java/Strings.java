import java.util.Hashtable;

// Класс, хранящий строки различной локализации
public class Strings{

    /**
     * Holds "ru" or "en", always assigned from literals; callers compare it with ==.
     */
    public String locale;
    public Strings() {
        locale = System.getProperty("microedition.locale");
        if (locale != null) {
            locale = locale.substring(0, 2).toLowerCase();
        } else {
            locale = "en";
        }
        if (locale.compareTo("ru") != 0) {
            locale = "en";
        } else {
            locale = "ru";
        }
        // Язык при запуске всегда английский
        locale = "en";

        // The table field below is initialised before this constructor body runs, even though it
        // is declared later.
        String key =null;
                
        key = "Futuristic Rally";
        table.put(key, "Футуристическое Ралли");
        
        key = "Continue";
        table.put(key, "Продолжить");
        
        key = "New Game";
        table.put(key, "Новая Игра");
        
        key = "Enter Name:";
        table.put(key, "Введите Имя:");
        
        key = "Cars";
        table.put(key, "Машины");
        
        key = "Help";
        table.put(key, "Помощь");
        
        key = "Difficult";
        table.put(key, "Сложность");
        
        key = "Easy";
        table.put(key, "Легкий");
        
        key = "Normal";
        table.put(key, "Обычный");
        
        key = "Hard";
        table.put(key, "Сложный");
        
        key = "About";
        table.put(key, "О Программе");
        
        key = "Exit";
        table.put(key, "Выход");
        
        key = "Back";
        table.put(key, "Назад");
        
        key = "Options";
        table.put(key, "Настройки");
        
        key = "Sounds";
        table.put(key, "Звуки");
        
        key = "Vibration";
        table.put(key, "Вибрация");
        
        key = "Melody";
        table.put(key, "Мелодия");
        
        key = "HI-SCORES";
        table.put(key, "ПОБЕДИТЕЛИ");
        
        key = "Johanson";
        table.put(key, "Йохансон");
        
        key = "Mavrin";
        table.put(key, "Маврин");
        
        key = "Ticossi";
        table.put(key, "Тикосси");
        
        key = "RESULTS";
        table.put(key, "РЕЗУЛЬТАТЫ");       
        
    }
    // Таблица переводов на русский язык
    private Hashtable table = new Hashtable();

    /**
     * In English the key itself is the text; in Russian the text is looked up in the table. A null
     * key, or a key missing from the table in Russian, gives "###".
     */
    public String get(String key) {
        String s = null;
        if (locale == "ru") {
            if (key != null) {
                s = (String) table.get(key);
            }
        } else {
            s = key;
        }
        if (s == null) {
            s = "###";
        }
        return s;
        
    }
    
}
