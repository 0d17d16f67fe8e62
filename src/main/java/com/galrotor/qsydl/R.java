package com.galrotor.qsydl;

public final class R {
    public static final class id {
        public static int textView = 0x7f0700ef;

        private id() {

        }
    }

    public static final class layout {
        public static int splash_activity = 0x7f090027;

        private layout() {

        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0a0000;

        private mipmap() {

        }
    }

    public static final class string {
        public static int app_name = 0x7f0b0000;
        public static int test_app_name = 0x7f0b00ef;

        private string() {

        }
    }

    public static final class xml {
        public static int network_security_config = 0x7f0e0000;

        private xml() {

        }
    }

    private R() {

    }
}
