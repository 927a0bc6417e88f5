/*
 * Gives menu text in the current language: get returns the English key unchanged, or its Russian
 * translation from table when locale is "ru", and "###" when no text is found. Other code can
 * switch locale at run time, but it always starts as "en" whatever the device reports.
 */
import java.util.Hashtable;

// Класс, хранящий строки различной локализации
public class Strings{

    public String locale;
    public Strings() {
        locale = System.getProperty("microedition.locale");
        if (locale != null) {
            // Takes the language code from a device locale such as "ru-RU"; a value shorter than
            // two characters would throw here.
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

        // table already exists here, because field initializers run before the constructor body
        // wherever they appear in the class.
        table.put("Futuristic Rally", "Футуристическое Ралли");
        
        table.put("Continue", "Продолжить");
        
        table.put("New Game", "Новая Игра");
        
        table.put("Enter Name:", "Введите Имя:");
        
        table.put("Cars", "Машины");
        
        table.put("Help", "Помощь");
        
        table.put("Difficult", "Сложность");
        
        table.put("Easy", "Легкий");
        
        table.put("Normal", "Обычный");
        
        table.put("Hard", "Сложный");
        
        table.put("About", "О Программе");
        
        table.put("Exit", "Выход");
        
        table.put("Back", "Назад");
        
        table.put("Options", "Настройки");
        
        table.put("Sounds", "Звуки");
        
        table.put("Vibration", "Вибрация");
        
        table.put("Melody", "Мелодия");
        
        table.put("HI-SCORES", "ПОБЕДИТЕЛИ");
        
        table.put("Johanson", "Йохансон");
        
        table.put("Mavrin", "Маврин");
        
        table.put("Ticossi", "Тикосси");
        
        table.put("RESULTS", "РЕЗУЛЬТАТЫ");       
        
    }
    // Таблица переводов на русский язык
    private Hashtable table = new Hashtable();

    public String get(String key) {
        String s = null;
        // The == test relies on locale holding one of the literals "ru" or "en". For example,
        // "Back" gives "Назад" in Russian; "Traces" gives "###" in Russian, since it has no entry,
        // and "Traces" in English.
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
