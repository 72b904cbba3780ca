/*
 * Holds six nullable Double values in fields named alpha to zeta. Each field has two setters: a
 * plain one such as setAlpha and a named one (setHCoin for alpha, setFCoin beta, setHRate gamma,
 * setFRate delta, setRecycleHRate epsilon, setRecycleFRate zeta). Only zeta has a getter.
 */
package cn.pelderix.meetoftuhao.bean;

public class NumericStats {
   private Double alpha;

   private Double beta;

   private Double gamma;

   private Double delta;

   private Double epsilon;

   private Double zeta;

   public void setBeta(Double value) {
      beta = value;
   }

   public void setDelta(Double value) {
      delta = value;
   }

   public void setAlpha(Double value) {
      alpha = value;
   }

   public void setGamma(Double value) {
      gamma = value;
   }

   public void setZeta(Double value) {
      zeta = value;
   }

   public void setEpsilon(Double value) {
      epsilon = value;
   }

   public Double getZeta() {
      return zeta;
   }


    /**
     * Writes the same field as setAlpha; the last call of either wins.
     */
    public void setHCoin(Double alpha) {
        this.alpha = alpha;
    }

    public void setFCoin(Double beta) {
        this.beta = beta;
    }

    public void setHRate(Double gamma) {
        this.gamma = gamma;
    }

    public void setFRate(Double delta) {
        this.delta = delta;
    }

    public void setRecycleHRate(Double epsilon) {
        this.epsilon = epsilon;
    }

    public void setRecycleFRate(Double zeta) {
        this.zeta = zeta;
    }
}
