/*
 * Holds the encrypted endpoint addresses that SplashScreen and ShayariActivity resolve with
 * getOriginalURL; a value containing "apps.com" is used as is instead.
 */
package com.app.hindi.shayari;

public class URLs {

	/**
	 * Used by ShayariActivity.GetData when iscategory is "0", and shayarilist otherwise.
	 */
	public static String shayarilist_nocat = "HO4k5Az6bv4xtXNM10dDnt6p/xfnjMgCtqgx2pmvy7w=]WQKwbb1pL/2jS4mfjniMIg==]xTUOjwd5Th9uIkoalbjxpVMS04Xt1WfG5wCDNMNLwWJX3HchFFnHpsjw5pVdGZyzE5r/bk/1GE1f574ulCDwoA==";

	public static String shayarilist ="1rwOYBs3prVD2mkpLRylDopvuXWJtmnTr8JHoRle7gI=]sgTBnTwmno2iPdSYwtu7+g==]/crgZTp2TdFW3XLbbELdnVghv3PB3pCA4obr2ErBu14V0eDTcz95xqhA+JMS1EWqn+zn/iQmjd0QITaVLZwYew==";

	/**
	 * Used by SplashScreen.GetCategory; getAdData is used by GetAdData.
	 */
	public static String splashscreen = "2+1D2C0hnexRH4aiQlFuiPn6J9M/NKs3ENJ5fbsBeg8=]aeX7TcPXUhowLGH+K3j/OA==]RFVtgjSF/HleG6UPqG0CSlogPvW53wmvIO+aAVCqpOzus1rIPuJYbb2lf1mp06Zfv2PJWgkZ2bMvNFO9I2rAAiUTM3ynwTBt2mTG1PRkp3Y=";

	public static String getAdData = "RnZa85YkjP24Puabiu2C9nWTQ76bIfQqjKVsiIEd8Lw=]s6kT9rwPEk1Ze0Fb7Da9Wg==]bACq9saCK16H7XaLqxyRJuiBEWtBdUAhG0PgSNe19RmCU6mU7TcEuYXexEWUQUudCU1zHZII+98sz1FPn5VoJw==";

}
