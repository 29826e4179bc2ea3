// A stand-in for the YY protocol SDK's data cache (a sign-in service is not rebuilt): nobody is logged in, so every cell reads 0.
package com.yyproto.db;

public class DCHelper {
    private static final IDatabase.IRow EMPTY_ROW = new IDatabase.IRow() {
        @Override
        public int getInt32(int column) {
            return 0;
        }
    };

    private static final IDatabase.ITable EMPTY_TABLE = new IDatabase.ITable() {
        @Override
        public IDatabase.IRow getRow(int key) {
            return EMPTY_ROW;
        }
    };

    public static IDatabase createDatabase(int flag) {
        return new IDatabase() {
            @Override
            public ITable getTable(int tableId) {
                return EMPTY_TABLE;
            }
        };
    }
}
