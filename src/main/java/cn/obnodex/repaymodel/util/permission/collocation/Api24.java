/*
 * Declares an empty interface, with no constants or methods.
 */
package cn.obnodex.repaymodel.util.permission.collocation;

public interface Api24 {
}
