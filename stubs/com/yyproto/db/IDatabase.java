// A stand-in for the YY protocol SDK's local data cache: tables of rows read by column.
package com.yyproto.db;

public interface IDatabase {
    ITable getTable(int tableId);

    interface ITable {
        IRow getRow(int key);
    }

    interface IRow {
        int getInt32(int column);
    }
}
