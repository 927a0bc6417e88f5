/*
 * Runs the game's MIDlet: it builds the game objects once, shows menu screens and routes every
 * command back through one listener. menuMode selects the screen: commandAction changes it and
 * calls setMenu, which builds a fresh List, TextBox or game-screen view for that mode and makes it
 * current. Settings (level, car type, language flag, sound, vibration) are kept as a single record
 * in the store "suset": save writes them and restore reads them back, so both must keep the same
 * field order. On first start, startApp restores the settings, opens the score store and shows the
 * game screen with its opening logo.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

// Главное меню игры
public class Rally
extends MIDlet
implements CommandListener {

    // Текущий режим меню
    public int menuMode;

    // Номер, соответствующий выбору пункта меню
    public static final int MD_MAIN = 0;
    /**
     * These are the values of menuMode. setMenu and commandAction switch on them, and a mode with
     * no case in setMenu leaves the previous menu list on screen.
     */
    public static final int MD_NEWGAME = 1;
    public static final int MD_PLCOUNTRY = 2;
    public static final int MD_PLNAME = 3;
    public static final int MD_CARS = 4;
    public static final int MD_TRCOUNTRY = 5;
    public static final int MD_OPTIONS = 6;
    public static final int MD_MAGAZ = 7;
    public static final int MD_KONEC = 8;
    public static final int MD_DIF = 9;    
    public static final int md_hiscores = 10;
    /**
     * Menu mode that the Continue item copies back into menuMode when returning to a game in
     * progress.
     */
    public int soh;

    // Страна выбранной трассы
    public int traceCountry;

    // Номер трассы
    public int trace;

    // Если new game, то поле устанавливается в true.
    boolean newGame;

    // Признак перехода из меню новой игры
    boolean fromNewGame;

    // Форма help
    Form help;

    // Список трасс или другое
    List menu;

    // Кнопки Ok и Back
    Command cmdOk;
    /**
     * A new Command is put here each time help, the Options list or the Difficult list is built;
     * commandAction compares by identity, so only the latest one counts as Back.
     */
    Command cmdBack;

    // Запрос имени игрока в текстовом поле
    TextBox plName;

    // Трасса
    Trace tr;

    // Машина игрока
    Player pl;
    
    //Ракета
    raketa ra;

    // Три вражеских автомобиля
    Enemy en[] = new Enemy[3];

    //Семь пуль
    Pulja[] pu=new Pulja[7];
    
        
    
    // Локализованные строки
    Strings st;

    // Хранилище записей, служит для хранения настроечной информации
    RecordStore rStore;

    // Игровая задача
    GameTask gt;

    // Основная форма - поверхность рисования
    GameScreen gs;

    // Рекорды
    RMSGameScores hiScores;

    // Конструктор
    public Rally() {
        // GameScreen is built first, and it and every other game object receive this MIDlet; each
        // enemy and bullet also gets its array index.
        gs = new GameScreen(this);
        tr = new Trace(this);
        pl = new Player(this);
        ra = new raketa(this);
        for (int i = 0; i < 3; i++) {
            en[i] = new Enemy(this, i);
        }
        for (int i=0;i<7;i++) {
            pu[i]=new Pulja(this,i);    
        }
        st = new Strings();
        gt = new GameTask(this);
        // newGame true keeps Continue out of the first main menu.
        newGame = true;
        menuMode = MD_MAIN;
        fromNewGame = false;
    }

    // Обработчик команд всех экранов
    public void commandAction(Command c,
            Displayable d) {
        // Если нажата кнопка Back с формы help,
        // то вернемся на главное меню
        if (d == help) {
            // Any command from the help form returns to the main menu. The help form's Back is
            // also cmdBack, so the next test rebuilds the main menu once more.
            menuMode = MD_MAIN;
            setMenu();
        }
        // Если нажата кнопка Back на другой форме,
        // то вернемся на главное меню
        if (c == cmdBack && menuMode!=MD_OPTIONS&& menuMode!=MD_DIF) {
            // Back from Options or Difficult is excluded here so it falls through to the switch
            // below, which reads the list selections before going back.
            menuMode = MD_MAIN;
            setMenu();
        } else if (c == cmdOk) {
            // An empty name re-creates the name prompt; otherwise the name is handed to the game
            // screen and car selection follows.
            if ("".equals(plName.getString())) {
                menuMode = MD_PLNAME;
                setMenu();
            } else {
                gs.plName = plName.getString();
                menuMode = MD_CARS;
                setMenu();
            }
        } else {
            switch (menuMode) {
                case MD_MAIN:
                    int c1 = menu.getSelectedIndex();
                    // Если нет строки Continue, надо увеличить
                    // индекс, чтобы определить следующую строку
                    if (newGame) {
                        // Shifting by one makes the index match the full item order from setMenu:
                        // with newGame true and Help chosen at index 1, c1 becomes 2.
                        c1++;
                    }
                    switch (c1) {
                        case 0:
                            if (!newGame) {
                                // Continue restores the saved menu mode and the game screen's
                                // saved mode; podmenu runs only when that mode is not car
                                // selection.
                                menuMode = soh;
                                gs.mode = gs.mode2;
                                if (gs.mode != GameScreen.MD_SELECT)
                                    gs.podmenu();
                                Display.getDisplay(this).setCurrent(gs);
                            } else {
                                menuMode = MD_PLNAME;
                                setMenu();
                            }
                            break;
                        case 1:
                            // Clearing newGame makes Continue appear in later main menus.
                            newGame = false;
                            menuMode = MD_PLNAME;
                            gs.nolj();
                            setMenu();
                            break;
                        case 2:
                            help();
                            break;
                        case 3:
                            menuMode = MD_DIF;
                            setMenu();

                            break;
                        case 4:
                            menuMode = MD_OPTIONS;
                            setMenu();
                            break;
                        case 5:
                            // The == test works because locale only ever holds the literals "ru"
                            // or "en", which Java interns as shared constants.
                            if (st.locale == "ru") {
                                st.locale = "en";
                            } else {
                                st.locale = "ru";
                            }
                            setMenu();
                            break;
                        case 6:
                            // The high-score view is drawn and painted synchronously before the
                            // game screen is shown.
                            gs.drawHiScores();
                            gs.repaint();
    						gs.serviceRepaints();
							Display.getDisplay(this).setCurrent(gs);
                            break;
                        case 7:
							gs.startLogo();
							Display.getDisplay(this).setCurrent(gs);
                            break;
                        case 8:
                            quit();
                            break;
                    }
                    break;
                case MD_OPTIONS:
                    if (d == menu && c == cmdBack) {
                        // The flag order follows the append order in setMenu: Sounds, Melody,
                        // Vibration.
                        boolean selected[] = new boolean[3];
                        menu.getSelectedFlags(selected);
                        gs.sound = selected[0];
                        gs.melody = selected[1];
                        gs.vibration = selected[2];
                        menuMode = MD_MAIN;
                        setMenu();
                    }
                    break;
                case MD_DIF:
                    if (d == menu && c == cmdBack) {
                        // The list is EXCLUSIVE, so exactly one of the three difficulty flags
                        // comes back true.
                        boolean selected[] = new boolean[3];
                        menu.getSelectedFlags(selected);
                        gs.leg = selected[0] ;
                        gs.sred = selected[1] ;
                        gs.slozn = selected[2] ;
                        menuMode = MD_MAIN;
                        setMenu();
                    }
                    break;
                case MD_TRCOUNTRY:
                    // Сменился выбор в меню трасс
                    if (c == List.SELECT_COMMAND) {
                        // The index follows setMenu's order Russia, Italy, Egypt, China, and level
                        // is one-based, so Egypt at index 2 gives level 3.
                        traceCountry = menu.getSelectedIndex();
                        gs.level=traceCountry+1;
                    }
                    break;
            }
        }
    }

    public void destroyApp(boolean unconditional) {
    }
    public void help() {
        // Произведем локализацию строк
        String header = "";
        String commands = "";
        String controls = "";

        // Only gameMode 0 has text; any other mode leaves header and commands empty.
        if (st.locale == "ru") {
            switch (gs.gameMode) {
                case 0:
                    header = "Помощь";
                    commands = "Вам необходимо пройти все трассы и занять наиболее высокое место.";
                    break;
            }
            // The control text is shown in every game mode, appended after that mode's
            // description.
            controls = "\n\nУправление:\n< >,4 6 - повороты,\n,2 -ускорение,\n,7 - ракета,\n,8 - шипы,\nv,9 - пули.";
        } else {
            switch (gs.gameMode) {
                case 0:
                    header = "Help";
                    commands = "The purpose of the game is to pass four levels and,if possible,to get first place.";
                    break;
            }
            controls = "\n\nManagement:\n< >,4 6 - turns,\n,2 - acceleration,\n,7 -  missile,\n,8 - thorns \nv,9 - bullets.";
        }

        // The form is rebuilt on every call. cmdBack is replaced and this listener attached, so
        // commandAction sees the form and returns to the main menu.
        help = new Form(header);
        help.append(commands + controls);
        cmdBack = new Command(st.get("Back"), Command.BACK, 1);
        help.addCommand(cmdBack);
        help.setCommandListener(this);
        Display.getDisplay(this).setCurrent(help);
    }

    public void pauseApp() {
    }

    public void quit() {
        // Unlike quitApp, this passes false and ignores any exception from destroyApp or
        // notifyDestroyed.
        try {
            destroyApp(false);
            notifyDestroyed();
        } catch (Exception e) {}
    }

    public void quitApp() {
        destroyApp(true);
        notifyDestroyed();
    }

    public void restore() {
        byte[] data;
        DataInputStream dataIn;
        ByteArrayInputStream bytesIn;
        int tcnt;
        RecordEnumeration re;

        try {
            // Opening with create set to true makes an empty store on first run; then tcnt is 0
            // and all defaults stay.
            rStore = RecordStore.openRecordStore("suset", true);
            tcnt = rStore.getNumRecords();
            if (tcnt > 0) {
                // Only the first record is read, and save keeps at most one. Fields are read in
                // save's order; gs.melody is not stored, so it keeps its current value.
                re = rStore.enumerateRecords(null, null, true);
                data = re.nextRecord();
                bytesIn = new ByteArrayInputStream(data);
                dataIn = new DataInputStream(bytesIn);
                gs.level = dataIn.readInt();
                pl.carType = dataIn.readInt();
                int ls = dataIn.readInt();
                // Any nonzero flag selects Russian; save writes 1 for Russian and 0 otherwise.
                if (ls != 0) {
                    st.locale = "ru";
                } else {
                    st.locale = "en";
                }
                gs.sound = dataIn.readBoolean();
                gs.vibration = dataIn.readBoolean();
            }

            rStore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public void save() {
        ByteArrayOutputStream bytesOut;
        byte[] data;
        DataOutputStream dataOut;

        bytesOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(bytesOut);

        try {
            // The record is three ints then two booleans, 14 bytes in all: level, car type, 1 for
            // Russian or 0, sound, vibration.
            dataOut.writeInt(gs.level);
            dataOut.writeInt(pl.carType);
            int ls = 0;
            if (st.locale == "ru") {
                ls = 1;
            }
            dataOut.writeInt(ls);
            dataOut.writeBoolean(gs.sound);
            dataOut.writeBoolean(gs.vibration);
            data = bytesOut.toByteArray();

            rStore = RecordStore.openRecordStore("suset", true);
            // Deleting and recreating the store when it already holds records keeps exactly one
            // settings record, the one restore reads. The store must be closed before
            // deleteRecordStore.
            if (rStore.getNumRecords() > 0) {
                rStore.closeRecordStore();
                RecordStore.deleteRecordStore("suset");
                rStore = RecordStore.openRecordStore("suset", true);
            }
            rStore.addRecord(data, 0, data.length);
            rStore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public void setMenu() {
        
        // The bullet sound is stopped when sounds are on, and the intro melody only when melody is
        // off, so with melody on the intro keeps playing into the menus. Stop failures are
        // ignored.
        if (gs.sound) {
            try {
                gs.pulj.stop();
            } catch (Exception e) {
            }
        }
        if (!gs.melody) {
            try {
                gs.intro.stop();
            } catch (Exception e) {
            }
        }
        // Puts the game screen in menu mode and drops its menu and help commands before another
        // screen is shown.
        gs.mode=GameScreen.md_menu;
        gs.clean=false;
        gs.removeCommand(gs.cmdMenu);
        gs.removeCommand(gs.cmdHelp);
        switch (menuMode) {
            case MD_MAIN: {
                gs.gc();
                menu = new List(st.get("Futuristic Rally"), Choice.IMPLICIT);

                // Items must stay in the order commandAction expects for c1: Continue, New Game,
                // Help, Difficult, Options, language, HI-SCORES, About, Exit.
                if (!newGame) {
                    menu.append(st.get("Continue"), null);
                }
                menu.append(st.get("New Game"), null);
                menu.append(st.get("Help"), null);
                menu.append(st.get("Difficult"),null);
                menu.append(st.get("Options"),null);
                // The language item is a literal in the other language, naming the language it
                // switches to.
                if (st.locale == "ru") {
                    menu.append("English", null);
                } else {
                    menu.append("Русский", null);
                }
                menu.append(st.get("HI-SCORES"), null);
                menu.append(st.get("About"), null);
                menu.append(st.get("Exit"), null);
            }
            break;
            case MD_PLNAME:
                // Player names are capped at 4 characters.
                plName = new TextBox(st.get("Enter Name:"),
                        "",
                        4,
                        TextField.ANY);
                cmdOk = new Command("Ok", Command.OK, 1);
                plName.addCommand(cmdOk);
                plName.setCommandListener(this);
                Display.getDisplay(this).setCurrent(plName);
                break;
            case MD_CARS:
                gs.drawSelect();
                gs.f=0;
                gs.repaint();
                gs.serviceRepaints();
				Display.getDisplay(this).setCurrent(gs);
                break;
                
            case MD_DIF:
                menu = new List(st.get("Difficult"), Choice.EXCLUSIVE);
                menu.append(st.get("Easy"), null);
                menu.append(st.get("Normal"), null);
                menu.append(st.get("Hard"), null);
  
                // The selection is restored from the game screen's three difficulty flags.
                menu.setSelectedIndex(0, gs.leg);
                menu.setSelectedIndex(1, gs.sred);
                menu.setSelectedIndex(2, gs.slozn);
   
                // A new Back command is made on each build, and commandAction matches this
                // instance.
                cmdBack = new Command(st.get("Back"), Command.BACK, 1);
                menu.addCommand(cmdBack);

                break;   
                
            case MD_OPTIONS:
                menu = new List(st.get("Options"), Choice.MULTIPLE);
                menu.append(st.get("Sounds"), null);
                menu.append(st.get("Melody"), null);
                menu.append(st.get("Vibration"), null);
                menu.setSelectedIndex(0, gs.sound);
                menu.setSelectedIndex(1, gs.melody);
                menu.setSelectedIndex(2, gs.vibration);
                cmdBack = new Command(st.get("Back"), Command.BACK, 1);
                menu.addCommand(cmdBack);
                break;
            case MD_MAGAZ:
            	gs.drawSelect1();
                gs.repaint();
                gs.serviceRepaints();
				Display.getDisplay(this).setCurrent(gs);
                break;
            case MD_KONEC:
            	
            	gs.drawSelect2();
            	gs.repaint();
                gs.serviceRepaints();
                gs.podmenu();
				Display.getDisplay(this).setCurrent(gs);
            	break;
            case MD_TRCOUNTRY:
                String s = st.get("Traces");
                menu = new List(s, Choice.IMPLICIT);

                menu.append(st.get("Russia"), null);
                menu.append(st.get("Italy"), null);
                menu.append(st.get("Egypt"), null);
                menu.append(st.get("China"), null);
                break;
        }

        // These four modes set the current displayable themselves. Every other mode shows menu,
        // which for a mode without a case is the list built last.
        if ( menuMode != MD_PLNAME &&
        		menuMode != MD_CARS  &&
        		menuMode != MD_MAGAZ &&
        		menuMode != MD_KONEC) {
            menu.setCommandListener(this);
            Display.getDisplay(this).setCurrent(menu);
        }
        gs.gc();
    }

    public void startApp() {
        // Sound loading runs on every start, including resumes after pauseApp.
        gs.loadSound1();
        
        Displayable d = Display.getDisplay(this).getCurrent();
        // A current displayable exists only after an earlier start, so a resume just shows it
        // again and skips restoring and the logo.
        if (d == null) {
            // Record stores are opened here, not in the constructor: MicroEmulator 2.0.2 makes
            // them usable only from the first startApp. restore writes into gs, pl and st, so it
            // must run after they are created, and it overrides their defaults.
            restore();
            hiScores = new RMSGameScores();
            Display.getDisplay(this).setCurrent(gs);
            gs.startLogo1();
        } else {
            Display.getDisplay(this).setCurrent(d);
        }
    }
}
