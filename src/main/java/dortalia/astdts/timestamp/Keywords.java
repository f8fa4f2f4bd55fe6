/*
 * Groups int constants into nested holder classes whose private constructors block instantiation.
 */
package dortalia.astdts.timestamp;

/**
 * 定数群を保持するクラス。
 */
class Keywords {
    private Keywords() {
    }

    /**
     * 種類を表す定数。
     */
    static class StatementKinds {
        private StatementKinds() {
        }

        /**
         * Kinds run from 0 to 3, and 0 stands for no kind.
         */
        static final int NONE = 0;

        static final int FIRST = 1;

        static final int SECOND = 2;

        static final int THIRD = 3;
    }

    /**
     * トークンを表す定数。
     */
    static class KeywordTokens {
        private KeywordTokens() {
        }

        /**
         * TOKEN_n equals n for each n from 0 through 16, which is seventeen values.
         */
        static final int TOKEN_0 = 0;

        static final int TOKEN_1 = 1;

        static final int TOKEN_2 = 2;

        static final int TOKEN_3 = 3;

        static final int TOKEN_4 = 4;

        static final int TOKEN_5 = 5;

        static final int TOKEN_6 = 6;

        static final int TOKEN_7 = 7;

        static final int TOKEN_8 = 8;

        static final int TOKEN_9 = 9;

        static final int TOKEN_10 = 10;

        static final int TOKEN_11 = 11;

        static final int TOKEN_12 = 12;

        static final int TOKEN_13 = 13;

        static final int TOKEN_14 = 14;

        static final int TOKEN_15 = 15;

        static final int TOKEN_16 = 16;

        /**
         * The OPTION values reuse 1 to 3, the same numbers as TOKEN_1 to TOKEN_3, so an int alone
         * cannot tell an option from a token.
         */
        static final int OPTION_1 = 1;

        static final int OPTION_2 = 2;

        static final int OPTION_3 = 3;
    }

    /**
     * int型の最小値を表す定数。
     */
    static class Limits {
        private Limits() {
        }

        /**
         * This is -2147483648; negating it overflows back to the same value.
         */
        static final int MIN_VALUE = Integer.MIN_VALUE;
    }
}
