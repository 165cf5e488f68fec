/*
 * Gives each energy kind a fixed integer code: diesel 1, petrol 2, new energy 3.
 */
package uml.tech.bigdata.datafileexchange.pojo.constants;

public enum EnergyType {
    DIESEL(1),PETROL(2),NEW_ENERGY(3);
    public int type;
    EnergyType(int type){
        this.type = type;
    }
}
