/*
 * Static helpers that each return a uniformly random int in a small fixed range, using a new
 * Random per call.
 */
package reborn.ma.com.helpers;

import java.util.Random;

public class RebornRandom {

    public static int generateZeroOrOneRandomly() {

        Random rand = new Random();
        return rand.nextInt(2);
    }

    public static int generateNumRadomlyBetweenOneAndThree() {

        Random rand = new Random();
        // nextInt(n) yields 0 to n−1, so adding 1 shifts the range: nextInt(3) + 1 gives 1–3.
        return rand.nextInt(3) + 1;
    }
    public static int generateNumRadomlyBetweenOneAndFour() {

        Random rand = new Random();
        return rand.nextInt(4) + 1;
    }

    public static int generateNumRadomlyBetweenZeroAndFour() {

        Random rand = new Random();
        return rand.nextInt(5);
    }
    public static int generateNumRadomlyBetweenOneAndTen() {

        Random rand = new Random();
        return rand.nextInt(10) + 1;
    }
}
