package com.bridanor.dictionaryenfree;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 2131099720;
        public static int colorPrimary = 2131099721;
        public static int colorPrimaryDark = 2131099722;
        public static int edit_text = 2131099776;
        public static int style_app = 2131100453;
        public static int text = 2131100460;
        public static int text_app = 2131100461;
        public static int text_arabic = 2131100462;
        public static int title_back_setting = 2131100463;
        public static int title_text_setting = 2131100464;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165273;
        public static int activity_vertical_margin = 2131165274;
        public static int edit_height = 2131165368;
        public static int edit_margin = 2131165369;
        public static int edit_padding = 2131165370;
        public static int list_padding = 2131165385;
        public static int progress_height = 2131166024;
        public static int speak_height = 2131166025;
        public static int speak_margin = 2131166026;
        public static int title_height = 2131166027;
        public static int title_height_setting = 2131166028;
        public static int title_margin_setting = 2131166029;
        public static int word_margin = 2131166038;
        public static int word_padding = 2131166039;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arrow = 2131230882;
        public static int background = 2131230886;
        public static int background_title = 2131230887;
        public static int edit = 2131230920;
        public static int edit_leave = 2131230921;
        public static int edit_move = 2131230922;
        public static int ico = 2131230943;
        public static int logo = 2131230946;
        public static int remove = 2131231019;
        public static int remove_leave = 2131231020;
        public static int remove_move = 2131231021;
        public static int search = 2131231022;
        public static int search_leave = 2131231023;
        public static int search_move = 2131231024;
        public static int speaker = 2131231025;
        public static int speaker_leave = 2131231026;
        public static int speaker_move = 2131231027;
        public static int splash = 2131231028;
        public static int wdgmll_238 = 2131231032;
        public static int word = 2131231033;
        public static int word_select = 2131231034;

        private drawable() {
        }
    }

    public static final class id {
        public static int butSearchWidget = 2131296356;
        public static int buttonDownloadSpeech = 2131296359;
        public static int buttonLearnSpeech = 2131296360;
        public static int buttonSpeak = 2131296367;
        public static int checkArabicSpeak = 2131296381;
        public static int checkAutoSpeak = 2131296382;
        public static int checkAutocomplete = 2131296383;
        public static int checkKeepScreen = 2131296392;
        public static int checkSpeak = 2131296394;
        public static int checkSpelling = 2131296395;
        public static int dialog_title = 2131296437;
        public static int editInput = 2131296459;
        public static int groupEnglishSpeech = 2131296494;
        public static int imageBack = 2131296514;
        public static int imageMenu = 2131296517;
        public static int imageSearch = 2131296519;
        public static int imageSearchMain = 2131296520;
        public static int imageWeb = 2131296523;
        public static int include_main = 2131296526;
        public static int include_splash = 2131296527;
        public static int include_title = 2131296528;
        public static int layoutADS = 2131296540;
        public static int layoutMain = 2131296546;
        public static int linearMenu = 2131296560;
        public static int linearSearchButton = 2131296561;
        public static int linearTitle = 2131296562;
        public static int listAnswer = 2131296563;
        public static int listPreview = 2131296566;
        public static int progressBar = 2131296683;
        public static int radioEnglishUK = 2131296687;
        public static int radioEnglishUS = 2131296688;
        public static int radioFontLarge = 2131296689;
        public static int radioFontMedium = 2131296690;
        public static int radioFontSmall = 2131296691;
        public static int radioGroupSize = 2131296692;
        public static int seekRate = 2131296723;
        public static int tabMain2 = 2131296765;
        public static int textGroupSize = 2131296787;
        public static int textProgress = 2131296794;
        public static int textRate = 2131296795;
        public static int textTimer = 2131296800;
        public static int textTitle = 2131296801;
        public static int textWord = 2131296806;

        private id() {
        }
    }

    public static final class layout {
        public static int box_word = 2131492908;
        public static int box_word_ar = 2131492909;
        public static int complete_adapter = 2131492910;
        public static int dialog_title = 2131492927;
        public static int include_main = 2131492930;
        public static int include_splash = 2131492931;
        public static int include_title = 2131492932;
        public static int main = 2131492938;
        public static int setting = 2131492994;
        public static int spelling = 2131492995;
        public static int widget = 2131492997;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int relation_en_1 = 2131755014;
        public static int relation_en_2 = 2131755015;
        public static int relation_en_3 = 2131755016;
        public static int tables = 2131755017;
        public static int word_ar_1 = 2131755018;
        public static int word_ar_2 = 2131755019;
        public static int word_ar_3 = 2131755020;
        public static int word_en_1 = 2131755021;
        public static int word_en_2 = 2131755022;
        public static int word_en_3 = 2131755023;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131820573;
        public static int app_widget = 2131820574;
        public static int arb_arabic_speaking_show = 2131820594;
        public static int arb_database_decompressed = 2131820633;
        public static int arb_enough_database_space = 2131820659;
        public static int arb_spelling_correction = 2131820902;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091;
        public static int AppThemeNoTitle = 2131886092;

        private style() {
        }
    }

    public static final class xml {
        public static int widget_info = 2132017152;

        private xml() {
        }
    }
}
