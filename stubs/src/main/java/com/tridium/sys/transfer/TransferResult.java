// Stand-in for the host framework (com.tridium.sys.transfer), written from what the project calls.
package com.tridium.sys.transfer;

/** What a transfer did: the names that the values were inserted under, in the order given. */
public class TransferResult
{
  public TransferResult(String[] insertNames) { this.insertNames = insertNames.clone(); }
  public String[] getInsertNames() { return insertNames.clone(); }
  private final String[] insertNames;
}
