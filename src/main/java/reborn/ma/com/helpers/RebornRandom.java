package reborn.ma.com.helpers;

import java.util.Random;

public class RebornRandom {

    public static int generateZeroOrOneRandomly() {

        Random rand = new Random();
        int n = rand.nextInt(2);
        return n;
    }

    public static int generateNumRadomlyBetweenOneAndThree() {

        Random rand = new Random();
        int n = rand.nextInt(3) + 1;
        return n;
    }
    public static int generateNumRadomlyBetweenOneAndFour() {

        Random rand = new Random();
        int n = rand.nextInt(4) + 1;
        return n;
    }

    public static int generateNumRadomlyBetweenZeroAndFour() {

        Random rand = new Random();
        int n = rand.nextInt(5);
        return n;
    }
    public static int generateNumRadomlyBetweenOneAndTen() {

        Random rand = new Random();
        int n = rand.nextInt(10) + 1;
        return n;
    }
}
