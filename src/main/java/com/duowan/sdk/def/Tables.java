/*
 * ORMLite table mappings for saved user accounts and for each user's pay type; the empty
 * constructors let ORMLite create instances when it reads rows.
 */
package com.duowan.sdk.def;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

public interface Tables {

	/**
	 * 用户账号
	 */
	@DatabaseTable(tableName = "user_accounts_V2")
	public static class UserAccount {
		/**
		 * Account type codes: passport is 0 and third party is 0xff (255). An account built with
		 * the empty constructor keeps TYPE_NO_LOGIN, -1.
		 */
		public static final int TYPE_PASSPORT = 0;
		public static final int TYPE_3RD = 0xff;
		public static final int TYPE_NO_LOGIN = -1;
		
		/**
		 * username is the primary key, so each username maps to one row.
		 */
		@DatabaseField(id = true )
		public String username;

		@DatabaseField(canBeNull = false )
		public String password;
		
		@DatabaseField(canBeNull = false )
		public int type = TYPE_NO_LOGIN;
		
		@DatabaseField(canBeNull = true )
		public String token;
		
		public UserAccount(){}
		
		public UserAccount(String username, String password, int type) {
			super();
			this.username = username;
			this.password = password;
			this.type = type;
		}
	}
	
	@DatabaseTable(tableName = "user_pay_type")
	public static class UserPayType {
		/**
		 * userUid is the primary key, giving one pay type per uid.
		 */
		@DatabaseField(id = true )
		public int userUid;

		@DatabaseField(canBeNull = false )
		public int payType;

		public UserPayType(){}

		public UserPayType(int userUid, int payType) {
			this.userUid = userUid;
			this.payType = payType;
		}
	}
}
