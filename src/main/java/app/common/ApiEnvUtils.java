/*
 * Maps a base URL to its environment label by exact string match against four known hosts. Any
 * other string, including a known host with a trailing slash, is reported as "FAT".
 */
package app.common;

public class ApiEnvUtils {

    private static final String TEST = "https://scrm-test.example";
    private static final String PRE = "https://scrm-pre.example";
    private static final String PROD = "https://scrm.example";
    private static final String FAT = "https://scrm-fat.example";

    public static String getEnvName(String baseUrl) {
       switch (baseUrl){
           case TEST:
               return "TEST";
           case PRE:
               return "PRE";
           case FAT:
               return "FAT";

           case PROD:
               return "PROD";

           default:
               return "FAT";
       }
    }

}
