package dao;

/**
 * The Movimento DAO as KakeboDB_Impl creates it: the database and the adapters are set on its
 * fields there.
 */
public final class MovimentoDao extends app.category.MovimentoDao {
}
