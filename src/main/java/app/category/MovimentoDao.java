package app.category;

/**
 * The Movimento DAO under the name the period dialog uses; the instances are dao.MovimentoDao.
 */
public class MovimentoDao extends MovimentoRepository {
}
