package com.melvatra.crosspromo;

import android.content.Context;

public class UserPrefs extends PreferenceHelper {
    private static final byte[] keyBytes = {52, 56, -46, 1, 3, -4, -18, -10, -9, 18, 2, -18, 2, -3, 5, -15, 6, -13, 1, -9, 0, -8, -12, -4, -10, -12, 7, -8, 3, -16, -5, 7};
    private static int offset = 162;
    private Context context;

    public enum Smoke {
        UNKNOWN(0),
        NEGATIVE(1),
        POSITIVE(2);

        private final int value;

        private Smoke(final int value) {
            this.value = value;
        }

        public static Smoke fromCode(final int code) {
            switch (code) {
                case 1:
                    return NEGATIVE;
                case 2:
                    return POSITIVE;
                default:
                    return UNKNOWN;
            }
        }
    }

    public enum Gender {
        UNKNOWN(0),
        MALE(1),
        FEMALE(2);

        private final int value;

        private Gender(final int value) {
            this.value = value;
        }

        public static Gender fromCode(final int code) {
            switch (code) {
                case 1:
                    return MALE;
                case 2:
                    return FEMALE;
                default:
                    return UNKNOWN;
            }
        }
    }

    public enum Alcohol {
        UNKNOWN(0),
        NEGATIVE(1),
        POSITIVE(2);

        private final int value;

        private Alcohol(final int value) {
            this.value = value;
        }

        public static Alcohol fromCode(final int code) {
            switch (code) {
                case 1:
                    return NEGATIVE;
                case 2:
                    return POSITIVE;
                default:
                    return UNKNOWN;
            }
        }
    }

    public UserPrefs(Context context) {
        this.context = context;
    }

    public static abstract class Pair<A, T> {

    }

    public String getInterests() {
        return context.getString(com.melvatra.crosspromo.R.string.interests);
    }

    public Gender getGender() {
        return Gender.fromCode(this.getPrefs(this.context)
                .getInt(decode(keyBytes[16], keyBytes[20], keyBytes[4]),
                this.context.getResources().getInteger(com.melvatra.crosspromo.R.integer.gender)));
    }

    public int getAge() {
        return this.getPrefs(this.context)
                .getInt(decode(keyBytes[20], keyBytes[26], keyBytes[20]),
                this.context.getResources().getInteger(com.melvatra.crosspromo.R.integer.age));
    }

    public Alcohol getAlcohol() {
        return Alcohol.fromCode(this.getPrefs(this.context)
                .getInt(decode(keyBytes[20], (byte) -keyBytes[17], (byte) -keyBytes[5]),
                this.context.getResources().getInteger(com.melvatra.crosspromo.R.integer.alcohol)));
    }

    public Smoke getSmoke() {
        return Smoke.fromCode(this.getPrefs(this.context)
                .getInt(decode(keyBytes[9], keyBytes[14], keyBytes[4]),
                this.context.getResources().getInteger(com.melvatra.crosspromo.R.integer.smoke)));
    }

    public String getLocation() {
        return this.getPrefs(this.context).getString(decode(keyBytes[3], (byte) 24, keyBytes[14]), "");
    }

    public String getOccupation() {
        return this.getPrefs(this.context).getString(decode((byte) -keyBytes[5], (byte) (keyBytes[9] - 1), keyBytes[10]), "");
    }

    private static String decode(short start, byte skip, short length) {
        int pos = 0;
        int size = length + 3;
        int value = start + 97;
        byte[] data = keyBytes;
        int index = 26 - skip;
        byte[] out = new byte[size];
        int lastIndex = size - 1;
        if (data == null) {
            value = index + value + 6;
        }

        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos == lastIndex) {
                return new String(out, 0).intern();
            }
            pos++;
            value = value + data[index] + 6;
        }
    }
}
