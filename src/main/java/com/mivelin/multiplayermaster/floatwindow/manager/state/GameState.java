/*
 * One named state of a StateMachine: subclasses implement onEnter and may override onExit, and a
 * state can start a transition through the machine that registered it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.state;

public abstract class GameState {
    private StateMachine machine;
    private String name;

    public GameState(String name) {
        this.name = name;
    }

    /**
     * 进入状态时需要做的事情
     */
    public abstract void onEnter();

    public void setMachine(StateMachine machine) {
        this.machine = machine;
    }

    /**
     * 在状态中根据条件切换到另外的规划
     *
     * @param name 目标状态
     */
    public void changeState(String name) {
        // machine is set only by StateMachine.addState, so the state must be added before this is
        // called.
        machine.changeState(name);
    }

    /**
     * 退出状态时需要做的事情
     */
    public void onExit() {

    }

    public String getName() {
        return this.name;
    }
}
